package ads

import android.content.Context
import android.widget.LinearLayout
import o2.g_2
import o2.i_2

class RectBannerAdHelper(private val adUnitId: String) {
    private var adView: i_2? = null

    /**
     * Unlike BannerAdHelper, no listener is set; each call replaces the stored view.
     */
    fun loadRectBanner(context: Context, llAdContainer: LinearLayout, adSize: g_2) {
        adView = i_2(context)
        adView?.let { adView ->
            LocaleUtils.attachRectBanner(context, llAdContainer, adView, adUnitId, adSize)
        }
    }

    fun getAdView(): i_2? = adView
}
