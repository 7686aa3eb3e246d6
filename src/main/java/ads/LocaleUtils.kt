package ads

import android.content.Context
import android.widget.LinearLayout
import app.analytics2.RandomUtil
import o2.f_2
import o2.g_2
import o2.i_2

object LocaleUtils {
    /**
     * The language that push payloads are written in by default.
     */
    private const val defaultLanguage = "ko"

    fun attachBanner(context: Context, container: LinearLayout, adView: i_2, adUnitId: String, adSize: g_2) {
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(adSize)
        container.removeAllViews()
        container.addView(adView)
        adView.b(f_2.a_2().c())
    }

    fun attachRectBanner(context: Context, container: LinearLayout, adView: i_2, adUnitId: String, adSize: g_2) {
        attachBanner(context, container, adView, adUnitId, adSize)
    }

    /**
     * A 50dp tall banner as wide as the screen.
     */
    fun getAdSize(context: Context): g_2 {
        val metrics = context.resources.displayMetrics
        return g_2((metrics.widthPixels / metrics.density).toInt(), 50)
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
