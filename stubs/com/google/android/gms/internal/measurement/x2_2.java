// A stand-in for the analytics SDK's measurement client x2_2, not the real SDK: it keeps in
// memory what it is given and hands it back; events go to the registered listeners.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsWrapper;
import app.measurement.EventListenerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps everything in memory: app identifiers, default event parameters (q adds only their String,
 * number and boolean values), up to 25 user property names, conditional properties keyed by name
 * and origin, consent bundles and the screen name. H merges the default parameters with the call's
 * own and passes them, with the current time, to each listener added through b, unless f has
 * turned collection off.
 */
public class x2_2 {
    private static final int MAX_USER_PROPERTIES = 25;

    private final String appId;
    private final String appName;
    private final String gmpAppId;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final Bundle eventParams = new Bundle();
    private final List<EventListenerBase> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final Map<List<String>, List<Bundle>> conditionalUserProperties = new HashMap<>();
    private final Set<String> exposedAdUnits = new HashSet<>();
    private final Bundle consent = new Bundle();
    private final Bundle defaultConsent = new Bundle();
    private String currentScreenName;
    private boolean dataCollectionEnabled = true;

    private x2_2(String appId, String appName, String gmpAppId, Bundle params) {
        this.appId = appId;
        this.appName = appName;
        this.gmpAppId = gmpAppId;
        if (params != null) eventParams.putAll(params);
    }

    public static x2_2 u(Context context, String appId, String appName, String gmpAppId, Bundle params) {
        return new x2_2(appId, appName, gmpAppId, params);
    }

    public AnalyticsWrapper r() {
        return new AnalyticsWrapper(this);
    }

    public synchronized void H(String origin, String name, Bundle params) {
        if (!dataCollectionEnabled) return;
        Bundle all = new Bundle(eventParams);
        if (params != null) all.putAll(params);
        long now = System.currentTimeMillis();
        for (EventListenerBase listener : listeners) listener.onEvent(origin, name, all, now);
    }

    public void b(EventListenerBase listener) {
        listeners.add(listener);
    }

    /** Keeps the String, number and boolean parameters as parameters of every event. */
    public synchronized Bundle q(Bundle params, boolean returnValidated) {
        Bundle valid = new Bundle(params);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) valid.remove(key);
        }
        eventParams.putAll(valid);
        return returnValidated ? valid : null;
    }

    public synchronized void g(String origin, String name, Object value, boolean setByApp) {
        if (userProperties.containsKey(name) || userProperties.size() < MAX_USER_PROPERTIES) userProperties.put(name, value);
    }

    public synchronized Map<String, Object> C(String origin, String prefix, boolean includeInternal) {
        return new HashMap<>(userProperties);
    }

    public int o(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public synchronized void K(String name, String origin, Bundle property) {
        conditionalUserProperties.computeIfAbsent(Arrays.asList(name, origin), k -> new ArrayList<>()).add(property);
    }

    public synchronized List<Bundle> B(String name, String origin) {
        return new ArrayList<>(conditionalUserProperties.getOrDefault(Arrays.asList(name, origin), new ArrayList<>()));
    }

    public synchronized void c(Bundle bundle) {
        consent.putAll(bundle);
    }

    public synchronized void d(Bundle bundle) {
        defaultConsent.putAll(bundle);
    }

    public synchronized void e(Activity activity, String screenName, String screenClass) {
        currentScreenName = screenName;
    }

    public synchronized String z() {
        return currentScreenName;
    }

    public synchronized void I(String adUnitId) {
        exposedAdUnits.add(adUnitId);
    }

    public synchronized void G(String adUnitId) {
        exposedAdUnits.remove(adUnitId);
    }

    public synchronized void f(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public long p() {
        return System.currentTimeMillis();
    }

    public String x() {
        return appId;
    }

    public String w() {
        return appName;
    }

    public String y() {
        return appInstanceId;
    }

    public String A() {
        return gmpAppId;
    }
}
