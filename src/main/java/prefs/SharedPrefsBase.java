/*
 * Wraps one private SharedPreferences file for subclasses, which add typed getters and setters
 * over fixed keys.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the application.
 */
public class SharedPrefsBase {
    private final SharedPreferences prefs;

    public SharedPrefsBase(Context context, String prefsName) {
        // Taking the application context keeps a passed-in Activity from being held by the
        // wrapper.
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    protected String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    protected void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the value even before it is saved.
        prefs.edit().putString(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
