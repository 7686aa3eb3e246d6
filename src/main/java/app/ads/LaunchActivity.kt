/*
 * Base activity that tracks launches in Firebase Analytics, shows the rate and info dialogs and
 * handles push configs. A subclass calls setup first: it fixes the destination, stores the release
 * market in AppPrefs and builds appLinkHelper. insertSettingAct supplies the settings screen.
 * trackLaunch then logs first-launch or return-day events and may open the rate dialog, and each
 * of that dialog's buttons records in LaunchPrefs that it was shown. The info dialog, opened from
 * handleBackPress, routes its buttons to settings, feedback email or finish, and its behaviour
 * depends on destination.
 */
package app.ads

import app.analytics.AdEventLogger
import app.analytics.RandomUtil
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import notification.NotificationConfigBase
import app.dialog.LoadingOverlay
import app.push.AppPrefs
import rate.RatePrompt
import state.LaunchPrefs
import store.FirstLaunchStore
import util.DateUtil
import util.EventDispatcher
import util.InstallerInfo
import util.Logger
import util.StringUtils

/**
 * Base activity that tracks launches and installer, shows the rate and info dialogs, and forwards
 * market, email and settings actions to appLinkHelper.
 */
open class LaunchActivity : AppCompatActivity() {

    /**
     * Stays null until setup runs, so every market, email and settings call made through it with
     * ?. does nothing before then.
     */
    open var appLinkHelper: AppLinkHelper? = null
    /**
     * Created in setup; other classes can read it, but only this class can assign it.
     */
    var loadingOverlay: LoadingOverlay? = null
        private set
    /**
     * Checked by handleBackPress to decide between dismissing a showing dialog and opening the
     * info dialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Settings screen class that openSettings and appLinkHelper.openSettings start; it is assigned
     * only through insertSettingAct.
     */
    private var settingActivity: Class<*>? = null

    // 1: Google, 2: One
    private var destination = 1

    /**
     * Used as the bound passed to RandomUtil.randomBelow when trackLaunch decides whether to offer
     * the rate dialog.
     */
    private val minDays = 2
    private val maxDays = 3

    /**
     * While true, onResume and onWindowFocusChanged show RatePrompt; resetRate clears it.
     */
    private var pendingRate = false

    /**
     * These tags are suffixes of event names, e.g. "Recom_" + okTag gives "Recom_Ok", and
     * "Dest_Google" + settingTag gives "Dest_Google_setting_act".
     */
    private val okTag = "Ok"
    private val cancelTag = "Cancel"
    private val neverTag = "Never"
    private val settingTag = "_setting_act"
    private val emailTag = "Email"


    /**
     * Logs two first-open events: one named after the installer package, and "FirstOpen" with the
     * shared AdEventLogger params.
     */
    private fun trackInstaller(context: Context) {
        val installer = InstallerInfo.with(context).installerPackageName
        // Dots become underscores, so an installer "a.b.c" produces the event "First_a_b_c".
        val installerTrimmed = installer.replace("\\.".toRegex(), "_")

        FirebaseAnalytics.getInstance(context).logEvent(
            "First_$installerTrimmed",
            Bundle()
        )

        val params = AdEventLogger.buildEventParams(context)
        FirebaseAnalytics.getInstance(context).logEvent("FirstOpen", params)
    }

    /**
     * The event name records which route was taken, either Dest_One_setting_act or
     * Dest_Google_setting_act.
     */
    private fun onInfoSettingClick(
        dialog: AlertDialog,
        launcher: LaunchActivity,
        v: View
    ) {
        dialog.dismiss()
        // Destination 2 opens settingActivity directly; any other destination goes through
        // appLinkHelper.openSettings.
        if (launcher.destination == 2) {
            FirebaseAnalytics.getInstance(launcher).logEvent(
                "Dest_One$settingTag",
                Bundle()
            )
            launcher.openSettings()
        } else {
            FirebaseAnalytics.getInstance(launcher).logEvent(
                "Dest_Google$settingTag",
                Bundle()
            )
            launcher.appLinkHelper?.openSettings(launcher, launcher.settingActivity)
        }
    }

    /**
     * Dismisses the dialog, logs "Dest_Email", then has appLinkHelper send the feedback email.
     */
    private fun onInfoEmailClick(dialog: AlertDialog, launcher: LaunchActivity, v: View) {
        dialog.dismiss()
        FirebaseAnalytics.getInstance(launcher).logEvent(
            "Dest_$emailTag",
            Bundle()
        )
        launcher.appLinkHelper?.sendFeedbackEmail(launcher)
    }

    /**
     * Close is the only info-dialog button that finishes the activity.
     */
    private fun onInfoCloseClick(dialog: AlertDialog, launcher: LaunchActivity, v: View) {
        dialog.dismiss()
        launcher.finish()
    }


    @SuppressLint("SetTextI18n")
    private fun showRateDialog() {
        val inflater = layoutInflater

        @SuppressLint("InflateParams")
        val dialogLayout = inflater.inflate(R.layout.dialog_common, null)

        // create() returns the AlertDialog itself, and the same instance is passed to each button
        // handler so that it can dismiss the dialog.
        val builder = AlertDialog.Builder(this).create()
        builder.setView(dialogLayout)

        val title: TextView = dialogLayout.findViewById(R.id.tv_dialog_title)
        title.setText(getString(R.string.app_name))

        val message: TextView = dialogLayout.findViewById(R.id.tv_dialog_message)
        message.setText(getString(R.string.rate_message))

        val neverButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_first)
        neverButton.setText(getString(R.string.rate_never))

        val cancelButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_second)
        cancelButton.setText(getString(R.string.rate_cancel))

        val okButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_third)
        okButton.setText(getString(R.string.rate_ok))

        val launcher: LaunchActivity = this

        // The three buttons reuse the first, second and third slots of the shared dialog_common
        // layout, which the info dialog also uses.
        neverButton.setOnClickListener { innerV ->
            onRateNeverClick(builder, launcher, innerV)
        }
        cancelButton.setOnClickListener { innerV ->
            onRateCancelClick(builder, launcher, innerV)
        }
        okButton.setOnClickListener { b ->
            onRateOkClick(
                builder,
                launcher,
                b
            )
        }
        builder.show()
    }

    /**
     * Never, Cancel and OK all call setRateShown(true), so trackLaunch will not offer the dialog
     * again after any of these choices.
     */
    private fun onRateNeverClick(
        dialog: AlertDialog,
        launcher: LaunchActivity,
        v: View
    ) {
        dialog.dismiss()
        FirebaseAnalytics.getInstance(launcher).logEvent(
            "Recom_$neverTag",
            Bundle()
        )
        LaunchPrefs.getInstance(launcher).setRateShown(true)
    }

    private fun onRateCancelClick(
        dialog: AlertDialog,
        launcher: LaunchActivity,
        v: View
    ) {
        dialog.dismiss()
        FirebaseAnalytics.getInstance(launcher).logEvent(
            "Recom_$cancelTag",
            Bundle()
        )
        LaunchPrefs.getInstance(launcher).setRateShown(true)
    }

    /**
     * OK is the only rate choice that also opens the market link.
     */
    private fun onRateOkClick(
        dialog: AlertDialog,
        launcher: LaunchActivity,
        v: View
    ) {
        dialog.dismiss()
        FirebaseAnalytics.getInstance(launcher).logEvent(
            "Recom_$okTag",
            Bundle()
        )
        LaunchPrefs.getInstance(launcher).setRateShown(true)
        launcher.appLinkHelper?.openMarketLink(launcher)
    }

    /**
     * When showInfoDialog is true, back never reaches super.onBackPressed: it dismisses a showing
     * dialog or else opens the info dialog. Leaving then goes through the dialog's Close button.
     */
    open fun handleBackPress(showInfoDialog: Boolean, runningFinish: Boolean) {
        if (showInfoDialog) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            } else {
                showInfoDialog(this)
            }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Should run before trackLaunch and showInfoDialog, because both read destination and rely on
     * appLinkHelper. A destinationValue of 1 stores "Google" and any other value stores "One".
     */
    fun setup(context: Context, destinationValue: Int, marketLink: String, email: String) {
        loadingOverlay = LoadingOverlay(context)
        this.destination = destinationValue
        if (destinationValue == 1) {
            AppPrefs.getInstance(context).appReleaseMarket = "Google"
        } else {
            AppPrefs.getInstance(context).appReleaseMarket = "One"
        }
        appLinkHelper = AppLinkHelper(context, marketLink, email)
    }

    /**
     * A null config is ignored. Channel types 1 and 2 store channelId in the matching AppPrefs
     * slot, and any other type stores nothing but is still dispatched.
     */
    protected open fun handlePushAction(config: NotificationConfigBase?) {
        if (config != null) {
            when (config.channelType) {
                1 -> {
                    AppPrefs.getInstance(applicationContext)
                        .channelId1 = config.channelId
                }
                2 -> {
                    AppPrefs.getInstance(applicationContext)
                        .channelId2 = config.channelId
                }
                else -> {
                }
            }

            // Dispatch happens after the channel id is saved, so handlers of the event can read
            // the updated AppPrefs value.
            EventDispatcher.getInstance(applicationContext).dispatch(config)
        }
    }


    /**
     * On the first launch it records the launch date and tracks the installer. On later launches
     * it may show the rate dialog, and if it does not, it can log a ReUseDay event.
     */
    protected open fun trackLaunch(
        context: Context,
        allowRate: Boolean,
        trackFirstLaunch: Boolean,
        trackReuseDay: Boolean
    ) {

        var isFirstLaunch = false

        // The flag is cleared and the date stored at once, so this branch runs only once per
        // install and later launches have a start date for daysBetween.
        if (LaunchPrefs.getInstance(context).isFirstLaunch()) {
            isFirstLaunch = true
            LaunchPrefs.getInstance(context).setFirstLaunch(false)
            FirstLaunchStore.getInstance(context).setFirstLaunchDate(DateUtil.getInstance().getCurrentDate())

            trackInstaller(context)
        } else {
            // The rate dialog requires allowRate, that it has not been shown before, a random
            // value of 0 and a destination other than 2.
            if (allowRate) {

                val randomValue = RandomUtil.randomBelow(minDays)

                if (!LaunchPrefs.getInstance(context).isRateShown() && randomValue == 0) {
                    if (destination != 2) {
                        showRateDialog()
                        // Returning here skips return-day tracking on any launch that shows the
                        // rate dialog.
                        return
                    }
                }
            }
        }


        // Skipped on the first launch because no earlier date exists to measure from.
        if (trackReuseDay && !isFirstLaunch) {

            val strFirstLaunch = FirstLaunchStore.getInstance(context).getFirstLaunchDate()
            val strCurrentDate = DateUtil.getInstance().getCurrentDate()

            // The number of days from the stored first-launch date to today, as computed by
            // DateUtil.daysBetween.
            val termDays =
                DateUtil.daysBetween(strFirstLaunch, strCurrentDate).toInt()
            var strTermDays = "-1"

            // Groups the days into buckets: for example, 7 days gives "5_" and the event
            // "ReUseDay5_", 0 to 2 days give "ReUseDay0" to "ReUseDay2", and 150 gives
            // "ReUseDay120__".
            if (termDays in 0..2) {
                strTermDays = "$termDays"
            } else if (termDays in 3..4) {
                strTermDays = "3_"
            } else if (termDays in 5..9) {
                strTermDays = "5_"
            } else if (termDays in 10..19) {
                strTermDays = "10_"
            } else if (termDays in 20..29) {
                strTermDays = "20_"
            } else if (termDays in 30..49) {
                strTermDays = "30_"
            } else if (termDays in 50..79) {
                strTermDays = "50_"
            } else if (termDays in 80..119) {
                strTermDays = "80_"
            } else if (termDays >= 120) {
                strTermDays = "120__"
            }

            Logger.i(
                "firstLaunchDate=$strFirstLaunch",
                "currentDate=$strCurrentDate",
                "termDays=$termDays",
                "strTermDays=$strTermDays"
            )

            // A negative day count leaves "-1", so no event is logged.
            if (strTermDays != "-1") {
                val params = AdEventLogger.buildEventParams(context)
                FirebaseAnalytics.getInstance(context).logEvent("ReUseDay$strTermDays", params)
            }
        }
    }


    /**
     * Runs only while the topic-subscribed flag is false. Blank topic names are skipped, and an
     * exception for a topic resets the flag so that a later call tries again.
     */
    protected open fun subscribeTopics(context: Context?, vararg topicNames: String) {
        if (!LaunchPrefs.getInstance(context).isTopicSubscribed()) {
            for (topicName in topicNames) {
                try {
                    if (StringUtils.isNotEmpty(topicName)) {
                        Logger.i("FCM", "subscribeToTopic=$topicName");
                        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                        // The flag is set after each subscribe request, so the next call skips the
                        // whole loop.
                        LaunchPrefs.getInstance(context).setTopicSubscribed(true)
                    }
                } catch (exception: Exception) {
                    LaunchPrefs.getInstance(context).setTopicSubscribed(false)
                    exception.printStackTrace()
                }
            }
        }
    }

    protected open fun resetRate() {
        pendingRate = false
    }

    /**
     * Must be called before the info dialog's settings route or openSettings is used, so that they
     * have a screen to start.
     */
    fun insertSettingAct(settingActClass: Class<*>) {
        settingActivity = settingActClass
    }

    /**
     * If the activity cannot be started, for example when no class has been inserted, the
     * exception is caught and a toast is shown instead of a crash.
     */
    fun openSettings() {
        try {
            val intent = Intent(this, settingActivity)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "insertSettingAct in pSetInitMainCreate()", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * With destination 2 the version line gets an "_o" suffix, so version 1.2 shows as "1.2_o".
     */
    @SuppressLint("SetTextI18n")
    protected open fun showInfoDialog(context: Context?) {
        val title = getString(R.string.app_name)

        val app_version_name = appLinkHelper?.getVersionName(context)

        val message: String = if (destination == 2) {
            """Producer by ExampleSoft(XYZ)
                |Version Name : ${app_version_name}_o""".trimMargin()
        } else {
            """Producer by ExampleSoft(XYZ) 
                |Version Name : $app_version_name""".trimMargin()
        }

        val inflater = layoutInflater

        @SuppressLint("InflateParams")
        val dialogLayout = inflater.inflate(R.layout.dialog_common, null)

        val builder = AlertDialog.Builder(this).create()
        builder.setView(dialogLayout)

        val viewTitle: TextView = dialogLayout.findViewById(R.id.tv_dialog_title)
        viewTitle.setText(title)

        val viewMsg: TextView = dialogLayout.findViewById(R.id.tv_dialog_message)
        viewMsg.setText(message)

        val settingButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_first)
        settingButton.setText(getString(R.string.info_setting))

        val emailButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_second)
        emailButton.setText(getString(R.string.info_email))

        val closeButton: TextView = dialogLayout.findViewById(R.id.tv_dialog_third)
        closeButton.setText(getString(R.string.info_close))

        val launcher: LaunchActivity = this

        settingButton.setOnClickListener { innerV ->
            onInfoSettingClick(
                builder,
                launcher,
                innerV
            )
        }
        emailButton.setOnClickListener { innerV ->
            onInfoEmailClick(
                builder,
                launcher,
                innerV
            )
        }
        closeButton.setOnClickListener { innerV ->
            onInfoCloseClick(
                builder,
                launcher,
                innerV
            )
        }
        builder.show()
    }

    /**
     * Both this and onWindowFocusChanged check pendingRate, so the prompt can appear on resume as
     * well as when focus returns.
     */
    override fun onResume() {
        super.onResume()

        if (pendingRate) {
            RatePrompt.show(this)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (pendingRate && hasFocus) {
            RatePrompt.show(this)
        }
    }
}
