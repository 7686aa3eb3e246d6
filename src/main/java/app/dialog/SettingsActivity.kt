/*
 * A settings screen built on BaseAdActivity. onCreate binds the layout's views into fields and
 * routes every click and the switch to private handlers. The switch reads and writes AppPrefs' ad
 * flags, the info row opens a one-button dialog, and back presses or the exit row open a
 * two-button exit dialog that is the only path here to finish(). Subclasses call
 * updateAdVisibility to show a link that reveals a message and scrolls the page down. The handlers
 * use fields set in onCreate, so they assume it has already run.
 */
package app.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ads.BaseAdActivity
import app.ads.R
import app.push.AppPrefs
import util.Logger
import util.StringUtils

open class SettingsActivity : BaseAdActivity() {

    /**
     * These fields stay null until onCreate assigns them, so later uses go through safe calls.
     */
    private var exitLayout: LinearLayout? = null
    private var adCard: CardView? = null
    private var adLayout: LinearLayout? = null
    private var infoLayout: LinearLayout? = null
    private var scrollView: ScrollView? = null

    /**
     * super is not called, so Back never closes the screen directly; it only opens the exit
     * dialog, and the screen closes when that dialog is confirmed.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        supportActionBar?.hide()

        scrollView = findViewById(R.id.settingsScroll)
        val root = findViewById<LinearLayout>(R.id.rootLayout)
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.settingsBackground))

        exitLayout = findViewById(R.id.exitLayout)
        exitLayout?.setOnClickListener { this.onExitClick(this, it) }
        adCard = findViewById(R.id.adCard)
        // The ad card starts hidden on every creation.
        adCard?.visibility = View.GONE
        adLayout = findViewById(R.id.adLayout)
        adLayout?.setOnClickListener { this.onAdClick(this, it) }
        val switchToggle: SwitchCompat = findViewById(R.id.switchToggle)
        // The stored state is applied before the listener is attached, so this first assignment
        // does not call onSwitchChanged or write the prefs back.
        switchToggle.isChecked = AppPrefs.getInstance(applicationContext).isAdEnabled
        switchToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(this, buttonView, isChecked)
        }
        infoLayout = findViewById(R.id.infoLayout)
        infoLayout?.setOnClickListener { this.showInfoDialog(this, it) }
    }

    /**
     * Shows the link only when enabled is true and info has text; otherwise the whole container is
     * hidden. For example, enabled=true with info="" takes the else branch and hides adContainer.
     */
    protected fun updateAdVisibility(enabled: Boolean, info: String?) {
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        if (enabled && StringUtils.isNotEmpty(info)) {
            findViewById<LinearLayout>(R.id.adLink).visibility = View.VISIBLE
            // info is captured by the listener, so each tap shows the text passed at the time of
            // this call.
            findViewById<LinearLayout>(R.id.adLink).setOnClickListener { showMessage(this, info, it) }
        } else {
            adContainer.visibility = View.GONE
        }
    }

    private fun onAdClick(activity: SettingsActivity, view: View) {
        // The safe call makes this a no-op when appLinkHelper is null.
        activity.appLinkHelper?.sendFeedbackEmail(activity)
    }

    /**
     * Both preference flags receive the same value, so turning the switch off also sets the
     * notified flag to false.
     */
    private fun onSwitchChanged(activity: SettingsActivity, buttonView: CompoundButton, isChecked: Boolean) {
        AppPrefs.getInstance(activity.applicationContext).setAdEnabled(isChecked)
        AppPrefs.getInstance(activity.applicationContext).setAdNotified(isChecked)
    }

    private fun onExitClick(activity: SettingsActivity, view: View) {
        activity.showExitDialog()
    }

    /**
     * Makes the text and its container visible before scrolling, so the scroll has content to
     * reach.
     */
    private fun showMessage(activity: SettingsActivity, msg: String?, it: View) {
        activity.findViewById<TextView>(R.id.infoText).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.infoText).text = msg
        activity.findViewById<View>(R.id.infoContainer).visibility = View.VISIBLE

        // Posting queues the scroll on the UI thread to run after the visibility and text changes
        // are processed, so fullScroll can reach the newly shown content.
        activity.scrollView?.post(Runnable {
            scrollToBottom(activity)
        })
    }

    private fun scrollToBottom(activity: SettingsActivity) {
        // The !! holds because this only runs from the post in showMessage, which is reached only
        // when scrollView is non-null.
        activity.scrollView!!.fullScroll(View.FOCUS_DOWN)
    }


    /**
     * Reuses the shared dialog layout with only the right button, which closes the dialog.
     */
    private fun showInfoDialog(activity: SettingsActivity, it: View) {
        val inflater = activity.getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.layout_info_dialog, null)

        val builder = AlertDialog.Builder(activity)
        val dialog = builder.create()
        dialog.setView(dialogView)

        dialogView.findViewById<TextView>(R.id.dialogTitle).text = activity.getString(R.string.infoTitle)
        dialogView.findViewById<TextView>(R.id.dialogMessage).text = activity.getString(R.string.infoMessage)

        dialogView.findViewById<View>(R.id.dialogButtonLeft).visibility = View.GONE
        dialogView.findViewById<View>(R.id.dialogButtonMiddle).visibility = View.GONE

        val closeButton = dialogView.findViewById<TextView>(R.id.dialogButtonRight)
        closeButton.text = activity.getString(R.string.infoClose)
        closeButton.setOnClickListener{view -> this.dismissInfoDialog(dialog, view) }

        dialog.show()
    }

    private fun dismissInfoDialog(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }


    /**
     * Negative only dismisses. Positive dismisses, finishes, then asks the base class to show an
     * interstitial, and every callback except onAdLoaded calls finish() again.
     */
    private val dialogClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    Logger.i("finish()")
                    this@SettingsActivity.finish()
                    this@SettingsActivity.showInterAdIfLoaded(
                        1,
                        Color.parseColor("#88ffffff"),
                        sourceSetting,
                        object : BaseAdActivity.AdInterCallback {
                            override fun onAdLoaded() {
                            }

                            override fun onAdFailed() {
                                this@SettingsActivity.finish()
                            }

                            override fun onAdSkipped() {
                                Logger.i("onInterAdFailEtc")
                                this@SettingsActivity.finish()
                            }

                            override fun onAdClosed() {
                                this@SettingsActivity.finish()
                            }
                        }
                    )
                }
            }
        }

    /**
     * Uses the same layout as the info dialog, but the left button stays and the right button
     * exits; the middle button is hidden.
     */
    private fun showExitDialog() {
        val inflater: LayoutInflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.layout_info_dialog, null)

        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        dialog.setView(dialogView)

        dialogView.findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.exitTitle)
        dialogView.findViewById<TextView>(R.id.dialogMessage).text = getString(R.string.exitMessage)

        val stayButton = dialogView.findViewById<TextView>(R.id.dialogButtonLeft)
        stayButton.text = getString(R.string.stay)
        dialogView.findViewById<View>(R.id.dialogButtonMiddle).visibility = View.GONE
        val exitButton = dialogView.findViewById<TextView>(R.id.dialogButtonRight)
        exitButton.text = getString(R.string.exitConfirm)

        stayButton.setOnClickListener{view -> this.dismissExitDialog(dialog, view) }
        exitButton.setOnClickListener{view -> this.confirmExit(dialog, this@SettingsActivity, view) }
        dialog.show()

    }

    private fun confirmExit(dialog: AlertDialog, activity: SettingsActivity, it: View) {
        // The dialog is dismissed before finish() so its window is not left attached to a closing
        // activity.
        dialog.dismiss()
        activity.finish()
    }

    private fun dismissExitDialog(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

}
