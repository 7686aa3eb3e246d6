package ads

import android.app.Activity
import android.content.Context
import o2.l_2
import o2.m_2
import util.Logger
import x2.a_2
import x2.b_2

class InterstitialAdHelper(
    private val adUnitId: String,
    private val callback: InterstitialAdCallback
) {
    interface InterstitialAdCallback {
        fun onAdLoaded(interstitialAd: a_2)
        fun onAdFailedToLoad(loadAdError: m_2)
        fun onAdDismissed()
        fun onAdFailedToShow(adError: o2.a_2)
    }

    private var interstitialAd: a_2? = null
    private var loaded: Boolean = false

    /**
     * Reads the ad reference, not loaded: it turns false after dismissal or a failed show, while
     * loaded stays true.
     */
    val isLoaded: Boolean
        get() = interstitialAd != null

    fun getAdUnitId(): String = adUnitId

    fun getInterstitialAd(): a_2? = interstitialAd

    fun getCallback(): InterstitialAdCallback = callback

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setInterstitialAd(interstitialAd: a_2?) {
        this.interstitialAd = interstitialAd
    }

    fun load(context: Context) {
        val adRequest = o2.f_2.a_2().c()
        a_2.a(
            context,
            adUnitId,
            adRequest, loadCallback
        )
    }

    fun show(activity: Activity) {
        // Does nothing when no ad is held, such as before loading finishes or after a dismissal.
        interstitialAd?.d(activity)
    }

    /**
     * showCallback is declared later, but it is read only when an ad arrives, after construction
     * has finished.
     */
    private val loadCallback = object : b_2() {
        override fun b(interstitialAd: a_2) {
            Logger.infoWithTag("InterstitialAdLoadCallback", "onAdLoaded")
            this@InterstitialAdHelper.interstitialAd = interstitialAd
            loaded = true
            // The show callback is attached as soon as the ad arrives, before the caller can show
            // it.
            this@InterstitialAdHelper.interstitialAd?.b(showCallback)
            callback.onAdLoaded(interstitialAd)
        }

        override fun a(loadAdError: m_2) {
            Logger.error("InterstitialAdLoadCallback", "onAdFailedToLoad", "erroMsg=$loadAdError")
            interstitialAd = null
            loaded = false
            callback.onAdFailedToLoad(loadAdError)
        }
    }

    private val showCallback = object : l_2() {
        override fun d() {
            super.d()
        }

        override fun b() {
            Logger.infoWithTag("FullScreenContentCallback", "The ad was dismissed.")
            // Dropping the ad means another load is needed before the next show.
            interstitialAd = null
            callback.onAdDismissed()
        }

        override fun c(adError: o2.a_2) {
            Logger.infoWithTag("FullScreenContentCallback", "The ad failed to show.")
            interstitialAd = null
            callback.onAdFailedToShow(adError)
        }

        override fun e() {
            Logger.infoWithTag("FullScreenContentCallback", "The ad was shown.")
        }
    }
}
