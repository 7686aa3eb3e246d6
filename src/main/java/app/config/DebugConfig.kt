/*
 * Fills the same BaseConfig fields as AppConfig's configure, but turns debugMode on and sets the
 * log level to DEBUG. It sets no launcher activity or prefs key.
 */
package app.config

import android.content.Context
import android.util.Log
import androidx.core.content.ContextCompat
import config.BaseConfig
import constants.Constants
import kr.co.dortanix.protractor.R

/**
 * Debug 모드 전용 설정 클래스
 */
class DebugConfig : BaseConfig() {
    fun configure(context: Context) {
        iconRes = R.drawable.ic_launcher
        appName = context.getString(R.string.ic_launcher)
        marketUrl = "market://details?id=com.example.app"
        tag = Constants.TAG
        contactEmail = "developer@mail.example"
        colorPrimary = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary))
        colorPrimaryDark = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        colorAccent = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorAccent))
        // verbose is not set here, unlike in the release configure.
        debugMode = true
        logLevel = Log.DEBUG
    }
}
