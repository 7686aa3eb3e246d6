/*
 * Fills the BaseConfig fields for the release build from resources and constants, then copies the
 * launcher activity, icon and app name into NotificationTargetStore. configure must run before
 * applyLauncherSettings, because the latter reads launcherActivity and iconRes, which configure
 * sets.
 */
package app.config

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import config.BaseConfig
import constants.Constants
import util.ConfigRegistry
import util.Logger
import notification.NotificationTargetStore
import kr.co.dortanix.protractor.R

class AppConfig : BaseConfig() {
    fun configure(context: Context) {
        iconRes = R.drawable.ic_launcher
        appName = context.getString(R.string.ic_launcher)
        marketUrl = "market://details?id=com.example.app"
        tag = Constants.TAG
        contactEmail = "developer@mail.example"
        // Each color becomes "#" plus the hex of its ARGB int, e.g. opaque 0xFF3F51B5 gives
        // "#ff3f51b5". Alpha is included, and leading zero digits are dropped.
        colorPrimary = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary))
        colorPrimaryDark = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        colorAccent = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorAccent))
        // The cast throws ClassCastException unless context is an Activity. That activity's class
        // name becomes launcherActivity.
        launcherActivity = (context as Activity).componentName.getClassName()
        prefsKey = ConfigRegistry.getInstance().get(Constants.REGISTRY_KEY) + Constants.PREFS_SUFFIX
        verbose = false
        debugMode = false
    }

    fun applyLauncherSettings(context: Context) {
        NotificationTargetStore.getInstance(context.applicationContext)
            .setLauncherActivity(launcherActivity)
        NotificationTargetStore.getInstance(context.applicationContext).setIconRes(iconRes)
        // The app name is read from the resource again, not from the appName field.
        NotificationTargetStore.getInstance(context.applicationContext)
            .setAppName(context.getString(R.string.ic_launcher))
        Logger.log("launcherActPath=", launcherActivity)
    }
}
