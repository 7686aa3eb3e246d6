/*
 * Builds and starts the app's outgoing intents: a feedback email, a store link and a settings
 * screen. The email address and store link come from the constructor, and the email subject
 * carries the version name from getVersionName. Each method starts its activity from the context
 * passed to it, not from the one the class holds. A missing email client or a failed settings
 * start ends in a toast instead of an exception.
 */
package app.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import util.Logger

class AppLinkHelper(
    private val context: Context,
    private val marketLink: String,
    private val email: String
) {

    /**
     * Returns an empty string when the context is null, the package is not found or its version
     * name is null, so callers always get text.
     */
    fun getVersionName(context: Context?): String {
        if (context != null) {
            try {
                @Suppress("DEPRECATION")
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val name = packageInfo?.versionName
                if (name != null) {
                    return name
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun sendFeedbackEmail(context: Context) {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // Each part is encoded on its own, so spaces and symbols in the address or subject
            // stay inside their own field of the mailto URI.
            data = Uri.parse(
                "mailto:" + Uri.encode(email) +
                        "?subject=" + Uri.encode("[${context.getString(ResourceIds.mailSubjectTag)}] V: ${getVersionName(context)}") +
                        "&body=" + Uri.encode("from App...\n\n")
            )
        }

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    fun openMarketLink(context: Context) {
        val uri = Uri.parse(marketLink)
        val goToMarket = Intent(Intent.ACTION_VIEW).apply { data = uri }
        context.startActivity(goToMarket)
    }

    fun openSettings(context: Context, settingActClass: Class<*>?) {
        try {
            settingActClass?.let {
                context.startActivity(Intent(context, settingActClass))
            } ?: Logger.error("settingActClass null", "insertSettingAct")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "insertSettingAct in pSetInitMainCreate()", Toast.LENGTH_SHORT).show()
        }
    }
}
