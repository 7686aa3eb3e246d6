/*
 * Loads an AdMob interstitial for one unit id, keeps it until it is shown, and forwards load and
 * display events to the InterstitialAdCallback given at construction. load starts the request. On
 * success loadCallback stores the ad and attaches showCallback, and on failure it clears the ad.
 * Once the ad is dismissed or fails to show, showCallback clears it, so isLoaded turns false and
 * load must be called again before the next show.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import util.Logger

class InterstitialAdHelper(
    private val adUnitId: String,
    private val callback: InterstitialAdCallback
) {
    interface InterstitialAdCallback {
        fun onAdLoaded(interstitialAd: InterstitialAd)
        fun onAdFailedToLoad(loadAdError: LoadAdError)
        fun onAdDismissed()
        fun onAdFailedToShow(adError: AdError)
    }

    private var interstitialAd: InterstitialAd? = null
    private var loaded: Boolean = false

    /**
     * Derived from the stored ad, not from the loaded flag, so it also turns false after a
     * dismissal or a failed show.
     */
    val isLoaded: Boolean
        get() = interstitialAd != null

    fun getAdUnitId(): String = adUnitId

    fun getInterstitialAd(): InterstitialAd? = interstitialAd

    fun getCallback(): InterstitialAdCallback = callback

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
    }

    fun load(context: Context) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest, loadCallback
        )
    }

    /**
     * Does nothing when no ad is stored, for example before onAdLoaded has fired or after a
     * dismissal.
     */
    fun show(activity: Activity) {
        interstitialAd?.show(activity)
    }

    /**
     * Created during construction, so it exists before any load call passes it on. It attaches
     * showCallback so that display events for this ad reach the same helper.
     */
    private val loadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Logger.infoWithTag("InterstitialAdLoadCallback", "onAdLoaded")
            this@InterstitialAdHelper.interstitialAd = interstitialAd
            loaded = true
            this@InterstitialAdHelper.interstitialAd?.setFullScreenContentCallback(showCallback)
            callback.onAdLoaded(interstitialAd)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Logger.error("InterstitialAdLoadCallback", "onAdFailedToLoad", "erroMsg=$loadAdError")
            interstitialAd = null
            loaded = false
            callback.onAdFailedToLoad(loadAdError)
        }
    }

    /**
     * Only dismissal and a failed show clear the stored ad, while a successful show only logs.
     */
    private val showCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.infoWithTag("FullScreenContentCallback", "The ad was dismissed.")
            interstitialAd = null
            callback.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.infoWithTag("FullScreenContentCallback", "The ad failed to show.")
            interstitialAd = null
            callback.onAdFailedToShow(adError)
        }

        override fun onAdShowedFullScreenContent() {
            Logger.infoWithTag("FullScreenContentCallback", "The ad was shown.")
        }
    }
}
