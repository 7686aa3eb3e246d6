/*
 * Places Google Mobile Ads banners in a layout and reads the device language. attachBanner
 * configures a given AdView, places it and loads it. attachRectBanner takes the same path.
 * getAdSize supplies a full-width size in dp for either one. The language helpers compare the
 * first configured locale with defaultLanguage.
 */
package ads

import android.content.Context
import android.widget.LinearLayout
import app.analytics.RandomUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object LocaleUtils {
    /**
     * The language that push payloads are written in by default.
     */
    private const val defaultLanguage = "ko"

    fun attachBanner(context: Context, container: LinearLayout, adView: AdView, adUnitId: String, adSize: AdSize) {
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(adSize)
        // Clearing first leaves the banner as the container's only child. The AdView must not
        // already sit in another parent, or addView throws.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun attachRectBanner(context: Context, container: LinearLayout, adView: AdView, adUnitId: String, adSize: AdSize) {
        attachBanner(context, container, adView, adUnitId, adSize)
    }

    /**
     * A 50dp tall banner as wide as the screen.
     */
    fun getAdSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        // Pixels divided by density give dp, and toInt truncates the result: 1080 px at density
        // 2.625 is 411.43, so the banner is 411 x 50.
        return AdSize((metrics.widthPixels / metrics.density).toInt(), 50)
    }

    /**
     * 0 until rate; only 0 shows an ad, so a rate of 1 always shows.
     */
    fun getRandomNo(rate: Int): Int = RandomUtil.randomBelow(rate)

    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    @JvmStatic
    fun isDefaultLanguage(context: Context): Boolean = getLanguage(context) == defaultLanguage
}
