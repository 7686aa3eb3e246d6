/*
 * A thin wrapper: isFcmOn asks AppPrefs on every call, nothing is cached here, and getInstance
 * makes a new wrapper each time.
 */
package settings;

import android.content.Context;

import app.push.AppPrefs;

/**
 * The settings the push handler reads.
 */
public class SettingsPrefs {
    private final Context context;

    private SettingsPrefs(Context context) {
        this.context = context;
    }

    public static SettingsPrefs getInstance(Context context) {
        return new SettingsPrefs(context);
    }

    /**
     * On unless the settings screen's switch turned ad notifications off.
     */
    public boolean isFcmOn() {
        return AppPrefs.getInstance(context).isAdNotified();
    }
}
