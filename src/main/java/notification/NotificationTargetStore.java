/*
 * Persists the notification target in the notification_target preferences file. getInstance builds
 * a new object on each call, but all of them read and write the same file.
 */
package notification;

import android.content.Context;

import prefs.SharedPrefsBase;

/**
 * What a push notification opens (the launcher activity's class name) and the icon it shows.
 */
public class NotificationTargetStore extends SharedPrefsBase {
    private static final String mainActPathKey = "KEY_MAIN_ACT_PATH_NM";
    private static final String iconResKey = "KEY_ICON_RES";
    private static final String appNameKey = "KEY_APP_NAME";

    private NotificationTargetStore(Context context) {
        super(context, "notification_target");
    }

    public static NotificationTargetStore getInstance(Context context) {
        return new NotificationTargetStore(context);
    }

    public void setLauncherActivity(String classPath) {
        // Stored as a class name string. The write goes through apply, so later reads see it at
        // once.
        putString(mainActPathKey, classPath);
    }

    /**
     * An empty string until the launcher activity is stored.
     */
    public String getMainActivityPath() {
        return getString(mainActPathKey, "");
    }

    public void setIconRes(int iconRes) {
        putInt(iconResKey, iconRes);
    }

    public int getIconRes() {
        // Reads 0 until setIconRes runs, and EventDispatcher uses this value as the small icon.
        return getInt(iconResKey, 0);
    }

    public void setAppName(String appName) {
        putString(appNameKey, appName);
    }
}
