/*
 * Flags in the launch preferences file, which FirstLaunchStore also uses under a different key.
 * First launch reads true until set false, and the other two flags read false until set.
 * getInstance throws on a null context through the !! assertion.
 */
package state

import android.content.Context
import prefs.SharedPrefsBase

/**
 * Launch flags: the first launch, the rate dialog answered, the push topic subscribed.
 */
class LaunchPrefs private constructor(context: Context) : SharedPrefsBase(context, "launch") {

    fun isFirstLaunch(): Boolean = getBoolean("KEY_FIRST_LAUNCH", true)

    fun setFirstLaunch(value: Boolean) = putBoolean("KEY_FIRST_LAUNCH", value)

    fun isRateShown(): Boolean = getBoolean("KEY_RATE_SHOWN", false)

    fun setRateShown(value: Boolean) = putBoolean("KEY_RATE_SHOWN", value)

    fun isTopicSubscribed(): Boolean = getBoolean("KEY_TOPIC_SUBSCRIBED", false)

    fun setTopicSubscribed(value: Boolean) = putBoolean("KEY_TOPIC_SUBSCRIBED", value)

    companion object {
        fun getInstance(context: Context?): LaunchPrefs = LaunchPrefs(context!!)
    }
}
