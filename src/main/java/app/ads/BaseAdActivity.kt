/*
 * Wires AdMob banner, medium-rectangle and interstitial ads into a screen and logs their events to
 * Firebase. A subclass passes in its config through onAdsEntityReady, which creates the
 * interstitial helper, may start a preload, and builds the InterAdShower. showInterAdIfLoaded then
 * runs a chain of gates and, if all of them pass, asks the shower to show. The shower's onShow
 * callback either displays a loaded ad or starts a load. Helper callbacks hide the loading overlay
 * and pass results to the caller's AdInterCallback, while banner views pause, resume and are
 * destroyed with the activity.
 */
package app.ads

import ads.BannerAdHelper
import ads.InterstitialAdHelper
import ads.LocaleUtils
import ads.RectBannerAdHelper
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.analytics.AdEventLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.BaseConfig
import interstitial.InterAdShower
import rate.RatePrompt
import util.ConfigRegistry
import util.Logger
import util.NetworkChecker
import util.StringUtils

open class BaseAdActivity : LaunchActivity() {

    /**
     * Config from the last onAdsEntityReady. Its preloadInterAd flag decides whether
     * showInterAdIfLoaded insists on a ready ad and whether a dismissed or failed ad triggers the
     * next load.
     */
    private var currentAdsEntity: BaseConfig? = null

    //Pause action
    private var paused = false
    private var pendingRefresh = false

    private var interAdUtil: InterstitialAdHelper? = null
    private var bannerUtil: BannerAdHelper? = null
    private var rectBannerUtil: RectBannerAdHelper? = null
    private var interAdShower: InterAdShower? = null

    protected open fun preloadAds(isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            MobileAds.initialize(this) { }
        }
    }

    /**
     * Set by each showInterAdIfLoaded call before its gates, so the caller that asked last
     * receives onAdSkipped, onAdLoaded, onAdFailed or onAdClosed. It is cleared when a preloaded
     * follow-up load starts.
     */
    protected var interAdCallback: AdInterCallback? = null
        private set
    /**
     * Guards against a double show: showInterAd only shows while this is 0 and then sets it to 1,
     * and showInterAdIfLoaded resets it to 0 before each show request.
     */
    private var interAdShown = 0

    /**
     * Values for the adAction argument of showInterAdIfLoaded. An adAction of 0 is also accepted
     * and logs IntAdByClick.
     */
    protected val sourceSetting = 1
    private val sourceOther = 2
    private val sourceAct = 3
    protected val sourceIntro = 4

    open fun showBanner(context: Context, layoutId: Int, adSize: AdSize) {
        val adLayout = findViewById<LinearLayout>(layoutId)
        bannerUtil?.loadBanner(context, adLayout, adSize)

        AdEventLogger.logAdEvent(this, AdEventLogger.getMobBannerKey())
    }

    open fun showRectBanner(context: Context, layoutId: Int) {
        val adLayout = findViewById<LinearLayout>(layoutId)
        rectBannerUtil?.loadRectBanner(context, adLayout, AdSize.MEDIUM_RECTANGLE)
    }


    /**
     * Loads only when a helper exists and holds no ad yet. The overlay appears only for a nonzero
     * color, so loadNextPreloadedInterAd, which passes 0, loads without it. onAdLoaded and
     * onAdFailedToLoad hide the overlay again.
     */
    open fun loadInterAd(interAdBackground: Int) {
        if (interAdUtil != null && !interAdUtil!!.isLoaded) {
            interAdUtil!!.load(this)
            if (loadingOverlay != null && interAdBackground != 0) {
                loadingOverlay?.showWithColor(interAdBackground)
            }
        }
    }

    /**
     * Stores the elapsed-realtime clock in the application as the last interstitial time, then
     * shows the ad. Nothing happens if no ad is loaded or if one was already shown since the last
     * reset.
     */
    open fun showInterAd() {
        if (interAdUtil != null && interAdUtil!!.isLoaded) {
            if (interAdShown == 0) {
                interAdShown = 1
                (applicationContext as BaseApplication).setLastInterAdTime(SystemClock.elapsedRealtime())
                interAdUtil?.show(this)
            }
        }
    }

    /**
     * The helper is created first because loadInterAd does nothing without one. An empty unit id
     * leaves any earlier helper in place. The shower is built last, from the same config.
     */
    protected open fun onAdsEntityReady(context: Context?, adsEntity: BaseConfig) {
        currentAdsEntity = adsEntity
        if (StringUtils.isNotEmpty(adsEntity.unitIdInterAd)) {
            createInterAdUtil(adsEntity.unitIdInterAd)
        }
        if (adsEntity.preloadInterAd) {
            loadInterAd(Color.parseColor("#11FFFFFF"))
        }
        createInterAdShower(context, adsEntity)
    }

    /**
     * Drops what onAdsEntityReady set up, so a new config starts from nothing.
     */
    protected open fun clearAdState() {
        currentAdsEntity = null
        interAdUtil = null
        interAdShower = null
    }

    /**
     * Returns true only when the shower was asked to show, and every false path calls onAdSkipped
     * first. The gates run in this order: application permission, a helper with a non-empty unit
     * id, a ready ad when preloading, network, and finally LocaleUtils.getRandomNo(rate) returning
     * 0 with a shower present.
     */
    open fun showInterAdIfLoaded(rate: Int, color: Int, adAction: Int, callback: AdInterCallback): Boolean {
        if(adAction == sourceIntro){
            FirebaseAnalytics.getInstance(this).logEvent("OpenAppSession", AdEventLogger.buildEventParams(this))
        }

        interAdCallback = callback

        if (!(applicationContext as BaseApplication).isInterAdAllowed()) {
            interAdCallback?.onAdSkipped()
            return false
        }

        if (interAdUtil == null || interAdUtil?.getAdUnitId()?.isEmpty() == true) {
            //No interstitial unit
            interAdCallback?.onAdSkipped()
            return false
        }

        if (currentAdsEntity != null && currentAdsEntity!!.preloadInterAd) {
            if (interAdUtil != null && !interAdUtil!!.isLoaded) {
                //Preloaded, but InterAd not loaded yet
                interAdCallback?.onAdSkipped()
                return false
            }
        }

        if (!NetworkChecker.getInstance().isConnected(applicationContext)) {
            interAdCallback?.onAdSkipped()
            FirebaseAnalytics.getInstance(applicationContext).logEvent("IntAdNetFail", Bundle())
            return false
        }

        // Only a result of 0 lets the request through; any other value falls to the else branch
        // and skips.
        val randomNo = LocaleUtils.getRandomNo(rate)
        var loadInterAd = false
        Logger.i("pShowInterAdIfLoadedOrLoadShow before randomNo$randomNo")
        if (interAdShower != null && randomNo == 0 && interAdUtil != null) {
            Logger.i("pShowInterAdIfLoadedOrLoadShow in randomNo")
            interAdShown = 0

            // sourceOther and any unlisted value log no source event.
            when(adAction){
                0 -> FirebaseAnalytics.getInstance(this).logEvent("IntAdByClick", Bundle())
                sourceSetting -> FirebaseAnalytics.getInstance(this).logEvent("IntAdBySettingAct", Bundle())
                sourceAct -> FirebaseAnalytics.getInstance(this).logEvent("IntAdByAct", Bundle())
                sourceIntro -> FirebaseAnalytics.getInstance(this).logEvent("IntAdByIntroStart", Bundle())
            }

            interAdShower?.show(color)

            AdEventLogger.logAdEvent(this, AdEventLogger.getMobInterstitialKey())

            loadInterAd = true
        } else {
            interAdCallback?.onAdSkipped()
        }
        return loadInterAd
    }

    override fun onDestroy() {
        if (bannerUtil != null && bannerUtil!!.getAdView() != null) {
            bannerUtil!!.getAdView()!!.destroy()
        }
        if (rectBannerUtil != null && rectBannerUtil!!.getAdView() != null) {
            rectBannerUtil!!.getAdView()!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Banner views are paused before super.onPause here, and resumed after super.onResume in
     * onResume.
     */
    override fun onPause() {
        if (bannerUtil != null && bannerUtil!!.getAdView() != null) {
            bannerUtil!!.getAdView()!!.pause()
        }
        if (rectBannerUtil != null && rectBannerUtil!!.getAdView() != null) {
            rectBannerUtil!!.getAdView()!!.pause()
        }

        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (bannerUtil != null && bannerUtil!!.getAdView() != null) {
            bannerUtil!!.getAdView()!!.resume()
        }
        if (rectBannerUtil != null && rectBannerUtil!!.getAdView() != null) {
            rectBannerUtil!!.getAdView()!!.resume()
        }
        if (pendingRefresh) {
            RatePrompt.show(this)
        }
        paused = false
    }

    /**
     * The callback chooses at show time: a loaded ad is shown at once, and otherwise loadInterAd
     * starts a load with the requested overlay color.
     */
    protected open fun createInterAdShower(context: Context?, adsEntity: BaseConfig?) {
        interAdShower = InterAdShower(context, adsEntity, object : InterAdShower.Callback {
            override fun onShow(color: Int) {
                if (interAdUtil != null && interAdUtil!!.isLoaded) {
                    Logger.i("mAdInterUtil.isInterAdLoaded() = true", "-> displayInterstitial()")
                    showInterAd()
                } else {
                    Logger.i("mAdInterUtil.isInterAdLoaded() = false", "-> loadInterstitial(...)")
                    loadInterAd(color)
                }
            }
        })
    }

    /**
     * Replaces any previous helper. Its callbacks read interAdCallback when they fire, so they
     * reach the current caller rather than the one present when the helper was made.
     */
    open fun createInterAdUtil(interAdUnitId: String) {
        interAdUtil = InterstitialAdHelper(interAdUnitId, object : InterstitialAdHelper.InterstitialAdCallback {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Logger.i("AdInterUtil", "onAdLoaded")
                if (loadingOverlay != null) {
                    loadingOverlay!!.hide()
                }
                interAdCallback?.onAdLoaded()

                AdEventLogger.logHouseAdEvent(this@BaseAdActivity, AdEventLogger.getMobInterstitialKey())
            }

            // Reports failure to the caller, then fetches a replacement when preloading is on.
            override fun onAdFailedToShow(adError: AdError) {
                interAdCallback?.onAdFailed()
                loadNextPreloadedInterAd()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                if (loadingOverlay != null) {
                    loadingOverlay!!.hide()
                }
                Logger.i("onAdFailedToLoad")
                interAdCallback?.onAdFailed()

                // The analytics logging is wrapped so that a failure there is recorded to
                // Crashlytics instead of breaking the failure callback.
                try {
                    val errBundle = Bundle()
                    errBundle.putString("errCd", "" + loadAdError.code)
                    errBundle.putString("errMsg", "" + loadAdError.message)
                    FirebaseAnalytics.getInstance(this@BaseAdActivity).logEvent("ErrInterAd", errBundle)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }

            override fun onAdDismissed() {
                interAdCallback?.onAdClosed()
                loadNextPreloadedInterAd()
            }
        })
    }

    /**
     * The helper drops an ad once it is dismissed or fails to show. With preloading on, a screen
     * that stays loads the next one, reporting to no request, as the one that showed it has ended.
     */
    private fun loadNextPreloadedInterAd() {
        if (currentAdsEntity?.preloadInterAd == true && !isFinishing) {
            interAdCallback = null
            loadInterAd(0)
        }
    }

    /**
     * An empty suffix returns before any helper is made. The unit id is ConfigRegistry's
     * resolution of bannerAdUnitId followed directly by the suffix.
     */
    protected open fun createBannerAd(context: Context, adContainerId: Int, bannerAdUnitId: String?, suffixAdUnitId: String) {
        if (suffixAdUnitId.isEmpty()) {
            Logger.warn("surFixAdUiniId.isEmtpy()=true")
            return
        }

        bannerUtil = BannerAdHelper(ConfigRegistry.getInstance().resolve(bannerAdUnitId) + suffixAdUnitId)
        bannerUtil!!.setCallback(object : BannerAdHelper.BannerAdCallback {
            override fun onAdLoaded() {
                AdEventLogger.logHouseAdEvent(this@BaseAdActivity, AdEventLogger.getMobBannerKey())
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        })

        val adLayout: LinearLayout = findViewById(adContainerId)
        // The banner size depends on the measured layout, so load it after the first layout pass
        adLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first callback, so the banner loads once and
                // not on every later layout pass.
                adLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val adSize = LocaleUtils.getAdSize(context)
                showBanner(context, adContainerId, adSize)
            }
        })
    }

    /**
     * Unlike the banner, this loads at once, with a fixed medium-rectangle size and no check on
     * the suffix.
     */
    protected open fun createRectBannerAd(context: Context, layoutId: Int, rectBannerAdUnitId: String?, suffixRectBannerAdUnitId: String) {
        rectBannerUtil = RectBannerAdHelper(ConfigRegistry.getInstance().resolve(rectBannerAdUnitId) + suffixRectBannerAdUnitId)
        showRectBanner(context, layoutId)
    }

    /**
     * Hooks on the caller's side: onAdSkipped when showInterAdIfLoaded declines, onAdLoaded and
     * onAdFailed from load results, onAdFailed also when showing fails, and onAdClosed on
     * dismissal.
     */
    interface AdInterCallback {
        fun onAdSkipped()

        fun onAdFailed()
        fun onAdClosed()

        fun onAdLoaded()
    }

}
