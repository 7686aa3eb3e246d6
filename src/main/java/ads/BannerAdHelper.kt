package ads

import android.content.Context
import android.widget.LinearLayout
import o2.c_2
import o2.g_2
import o2.i_2
import o2.m_2
import util.Logger

/**
 * Creates a new view on each loadBanner call and forwards load results to the callback given to
 * setCallback.
 */
class BannerAdHelper(private val adUnitId: String) {
    interface BannerAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(loadAdError: m_2)
    }

    private var adView: i_2? = null
    private var callback: BannerAdCallback? = null

    /**
     * Each call replaces the view held here; placing it in the container is left to
     * LocaleUtils.attachBanner.
     */
    fun loadBanner(context: Context, llAdContainer: LinearLayout, adSize: g_2) {
        adView = i_2(context).apply {
            // The listener is set before attachBanner receives the view.
            setAdListener(createAdListener())
        }
        adView?.let { adView ->
            LocaleUtils.attachBanner(context, llAdContainer, adView, adUnitId, adSize)
        }
    }

    private fun createAdListener(): c_2 {
        return object : c_2() {
            override fun n() {
                Logger.info("Admob banner onAdLoaded")
                // Results that arrive before setCallback is called reach no callback.
                callback?.onAdLoaded()
                super.n()
            }

            override fun g(adError: m_2) {
                callback?.onAdFailedToLoad(adError)
                super.g(adError)
            }

            override fun f() {
                super.f()
            }

            override fun q() {
                super.q()
            }

            override fun h() {
                super.h()
            }

            override fun S() {
                super.S()
            }
        }
    }

    fun getAdView(): i_2? = adView

    fun getCallback(): BannerAdCallback? = callback

    fun setCallback(callback: BannerAdCallback) {
            this.callback = callback
    }
}
