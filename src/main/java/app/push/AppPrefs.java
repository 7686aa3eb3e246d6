/*
 * Keeps push-related settings in one named shared preferences file, reading and writing them
 * through the base class's typed getters and putters under fixed key strings. getInstance lazily
 * creates a single cached instance that callers reuse. Getters return a default when a key was
 * never written: an empty string for channel ids and true for both ad flags.
 */
package app.push;

import android.content.Context;

import prefs.SharedPrefsBase;

public class AppPrefs extends SharedPrefsBase {

    private static AppPrefs instance;
    private static final String prefsName = "a";

    private String mainActPathKey = "KEY_MAIN_ACT_PATH_NM";
    private String fcmTokenKey = "KEY_FCM_TOKEN";
    private String channelId1Key = "KEY_CHANNEL_ID_1";
    private String channelId2Key = "KEY_CHANNEL_ID_2";
    private String channelId3Key = "KEY_CHANNEL_ID_3";
    private String channelId4Key = "KEY_CHANNEL_ID_4";
    private String appReleaseMarketKey = "KEY_APP_RELEASE_MARKET";
    private String adEnabledKey = "KEY_AD_ENABLED";
    private String adNotifiedKey = "KEY_AD_NOTIFIED";

    /**
     * Public, so a caller can still build an instance with another file name that bypasses the
     * cached one.
     */
    public AppPrefs(Context context, String prefsName) {
        super(context, prefsName);
    }

    public static AppPrefs getInstance(Context context){
        // Only the context of the first call is used; later calls get the cached instance and
        // their context argument is ignored.
        if(instance == null) instance = new AppPrefs(context, prefsName);

        return instance;
    }

    public String getAppReleaseMarket() {
        // This placeholder is returned until setAppReleaseMarket has stored a value.
        return getString(appReleaseMarketKey, "Unknow");
    }

    public String getChannelId1() {
        // Empty until set; FcmMessageHandler uses this value as the channel for every notification
        // it prepares.
        return getString(channelId1Key, "");
    }

    public String getChannelId2() {
        return getString(channelId2Key, "");
    }

    public void setAppReleaseMarket(String appReleaseMarket) {
        putString(appReleaseMarketKey, appReleaseMarket);
    }

    public void setChannelId1(String channelId1) {
        putString(channelId1Key, channelId1);
    }

    public void setChannelId2(String channelId2) {
        putString(channelId2Key, channelId2);
    }

    /**
     * The settings screen's ad notifications consent; on until the switch turns it off.
     */
    public boolean isAdEnabled() {
        return getBoolean(adEnabledKey, true);
    }

    public void setAdEnabled(boolean adEnabled) {
        putBoolean(adEnabledKey, adEnabled);
    }

    /**
     * Whether push messages are shown; on until the settings switch turns it off.
     */
    public boolean isAdNotified() {
        return getBoolean(adNotifiedKey, true);
    }

    public void setAdNotified(boolean adNotified) {
        putBoolean(adNotifiedKey, adNotified);
    }
}
