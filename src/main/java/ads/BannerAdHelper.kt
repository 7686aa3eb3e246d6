/*
 * Creates an AdMob banner view and hands it, with the container, unit id and size, to
 * LocaleUtils.attachBanner. Load success or failure is reported through an optional
 * BannerAdCallback. The listener reads the callback field when each event fires, so a callback set
 * after loadBanner still receives events that arrive later.
 */
package ads

import android.content.Context
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import util.Logger

class BannerAdHelper(private val adUnitId: String) {
    interface BannerAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(loadAdError: LoadAdError)
    }

    private var adView: AdView? = null
    private var callback: BannerAdCallback? = null

    /**
     * Each call replaces the stored AdView with a new one, and an earlier view is no longer held
     * here.
     */
    fun loadBanner(context: Context, llAdContainer: LinearLayout, adSize: AdSize) {
        adView = AdView(context).apply {
            setAdListener(createAdListener())
        }
        adView?.let { adView ->
            LocaleUtils.attachBanner(context, llAdContainer, adView, adUnitId, adSize)
        }
    }

    private fun createAdListener(): AdListener {
        return object : AdListener() {
            override fun onAdLoaded() {
                Logger.info("Admob banner onAdLoaded")
                callback?.onAdLoaded()
                super.onAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                callback?.onAdFailedToLoad(adError)
                super.onAdFailedToLoad(adError)
            }
        }
    }

    fun getAdView(): AdView? = adView

    fun getCallback(): BannerAdCallback? = callback

    fun setCallback(callback: BannerAdCallback) {
            this.callback = callback
    }
}
