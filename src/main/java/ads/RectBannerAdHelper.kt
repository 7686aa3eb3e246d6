/*
 * Creates a bare AdView with no listener and hands it, with the container, unit id and size, to
 * LocaleUtils.attachRectBanner. The latest view stays readable through getAdView.
 */
package ads

import android.content.Context
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class RectBannerAdHelper(private val adUnitId: String) {
    private var adView: AdView? = null

    fun loadRectBanner(context: Context, llAdContainer: LinearLayout, adSize: AdSize) {
        adView = AdView(context)
        adView?.let { adView ->
            LocaleUtils.attachRectBanner(context, llAdContainer, adView, adUnitId, adSize)
        }
    }

    fun getAdView(): AdView? = adView
}
