/*
 * Shows the rating dialog on the given LaunchActivity and offers to open the market link.
 */
package rate

import android.app.AlertDialog
import app.ads.LaunchActivity
import kr.co.dortanix.protractor.R

/**
 * Asks the user to rate the app; rating opens the market link.
 */
object RatePrompt {
    fun show(activity: LaunchActivity) {
        // If appLinkHelper is null, the positive tap only closes the dialog; the null negative
        // listener also just closes it.
        AlertDialog.Builder(activity)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_ok) { _, _ -> activity.appLinkHelper?.openMarketLink(activity) }
            .setNegativeButton(R.string.rate_cancel, null)
            .show()
    }
}
