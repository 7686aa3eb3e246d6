/*
 * Sets the private static instance field of AppPrefs to null by reflection. Tests call reset in
 * their setup, before anything asks AppPrefs for an instance.
 */
package kr.co.dortanix;

import java.lang.reflect.Field;

import app.push.AppPrefs;

/**
 * AppPrefs keeps the preferences of the first application that asked, and Robolectric makes a new
 * application for each test: each test starts from a new one.
 */
public final class AppState {
    private AppState() {
    }

    public static void reset() throws Exception {
        Field instance = AppPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
