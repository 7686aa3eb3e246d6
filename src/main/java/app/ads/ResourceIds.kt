/*
 * Resource ids for the shared code; mailSubjectTag and appName both point at app_name.
 */
package app.ads

/**
 * The string resources that the shared ad and analytics code reads.
 */
object ResourceIds {
    val appName = R.string.app_name
    val appNameFcm = R.string.app_name_fcm
    val mailSubjectTag = R.string.app_name
}
