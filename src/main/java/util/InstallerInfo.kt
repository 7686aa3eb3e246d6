/*
 * Reads the installer package and version name from PackageManager on each access; with keeps only
 * the application context.
 */
package util

import android.content.Context

/**
 * The package that installed the app and its version name.
 */
class InstallerInfo private constructor(private val context: Context) {

    /**
     * "Unknown" when no installer is recorded, as for a side-loaded app.
     */
    @Suppress("DEPRECATION")
    val installerPackageName: String
        get() = context.packageManager.getInstallerPackageName(context.packageName) ?: "Unknown"

    /**
     * Flags 0 asks for no extra package data, and a null versionName reads as empty.
     */
    @Suppress("DEPRECATION")
    fun versionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    companion object {
        fun with(context: Context): InstallerInfo = InstallerInfo(context.applicationContext)
    }
}
