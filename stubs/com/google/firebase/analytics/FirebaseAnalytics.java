// Stand-in for Firebase Analytics, not the real SDK: logs events and keeps them for reading back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseAnalytics {
    public static class Param {
        public static final String ITEM_ID = "item_id";
    }

    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    private final List<String> events = new ArrayList<>();
    private final Map<String, Bundle> params = new HashMap<>();

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        FirebaseAnalytics instance = instances.get(app);
        if (instance == null) {
            instance = new FirebaseAnalytics();
            instances.put(app, instance);
        }
        return instance;
    }

    /**
     * Keeps every name but only the latest Bundle for each name; getEvents and getParams exist
     * only in this stub, not in Firebase.
     */
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
        events.add(name);
        this.params.put(name, params);
    }

    public List<String> getEvents() {
        return events;
    }

    public Bundle getParams(String name) {
        return params.get(name);
    }
}
