/*
 * Static final values only; the private constructor keeps the class from being instantiated.
 */
package constants;

/**
 * The app's constants, in one class.
 */
public final class Constants {
    /** The ad destination that LaunchActivity.setup takes: 1 for Google, 2 for One. */
    public static final int AD_ID = 1;
    /** The registry key of the ad unit; ConfigRegistry resolves it to the base unit id. */
    public static final String AD_KEY = "protractor_ad_unit";
    /** The suffix added to the resolved base unit id. */
    public static final String AD_UNIT_ID = "_banner";
    public static final String TITLE_SUFFIX = " Settings";

    /**
     * Same text as Logger's TAG, so log lines from both share one Logcat tag.
     */
    public static final String TAG = "Protractor";
    public static final String REGISTRY_KEY = "protractor_prefs";
    public static final String PREFS_SUFFIX = "_prefs";

    /**
     * Holds the same string as the package of the app's R class.
     */
    public static final String sharedValue = "kr.co.dortanix.protractor";

    private Constants() {
    }
}
