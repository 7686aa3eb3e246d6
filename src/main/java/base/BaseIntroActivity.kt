/*
 * An intro screen. onCreate runs the app's start-up set-up. startNextActivity waits introMillis
 * and then asks BaseAdActivity for an interstitial. The interstitial callback's outcome is what
 * opens the next screen and finishes the intro.
 */
package base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import app.ads.BaseAdActivity
import app.config.AppConfig
import app.config.NotificationConfig
import kr.co.dortanix.protractor.R

/**
 * The intro: sets up push on launch, then opens the next screen after a short pause.
 */
open class BaseIntroActivity : BaseAdActivity() {
    private val introMillis = 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set-up runs in a fixed order: app config and launcher settings, then notification
        // config, then the pending push action. Topic subscription with app_name_fcm and ad
        // preloading follow last.
        val appConfig = AppConfig()
        appConfig.configure(this)
        appConfig.applyLauncherSettings(this)
        val notificationConfig = NotificationConfig()
        notificationConfig.configure(this)
        handlePushAction(notificationConfig)
        subscribeTopics(this, getString(R.string.app_name_fcm))
        preloadAds(true)
    }

    @Suppress("DEPRECATION")
    fun setFullScreen(fullScreen: Boolean) {
        // Passing false changes nothing, so full screen, once set, stays on for this window.
        if (fullScreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            supportActionBar?.hide()
        }
    }

    fun setTitleText(title: String) {
        // Needs a content view holding tvIntroTitle; otherwise the lookup is null and the
        // assignment throws.
        findViewById<TextView>(R.id.tvIntroTitle).text = title
    }

    /**
     * The interstitial request decides when to go on: the next screen opens once the ad is
     * skipped, failed or closed. Nothing opens when the intro has finished before the pause ends.
     */
    fun startNextActivity(next: Class<*>) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (isFinishing) return@postDelayed
            showInterAdIfLoaded(1, Color.TRANSPARENT, sourceIntro, object : AdInterCallback {
                override fun onAdSkipped() = open(next)

                override fun onAdFailed() = open(next)

                override fun onAdClosed() = open(next)

                override fun onAdLoaded() {
                }
            })
        }, introMillis)
    }

    private fun open(next: Class<*>) {
        // Finishing after starting keeps the intro out of the back stack, so Back from the next
        // screen does not return here.
        startActivity(Intent(this, next))
        finish()
    }
}
