/*
 * Plain public fields with no logic. Until assigned, strings are null, ints are 0 and flags are
 * false, so a new BaseConfig has no interstitial unit and no preloading. The tests fill only
 * unitIdInterAd and preloadInterAd before handing one to onAdsEntityReady.
 */
package config;

/**
 * The app's one config: what the about page, the launcher set-up and the ads read.
 */
public class BaseConfig {
    public int iconRes;
    public int secondaryIconRes;
    public String appName;
    public String appTitle;
    public String tag;
    public String storeUrl;
    public String otherStoreUrl;
    public String marketUrl;
    public int adId;
    public String contactEmail;
    public String colorPrimary;
    public String colorPrimaryDark;
    public String colorAccent;
    public boolean adsEnabled;
    public String launcherActivity;
    public String prefsKey;
    public boolean verbose;
    public boolean debugMode;
    public int logLevel;
    /** The interstitial unit; empty means no interstitial. */
    public String unitIdInterAd;
    /** When true, the interstitial is loaded ahead and an unloaded one is skipped. */
    public boolean preloadInterAd;
}
