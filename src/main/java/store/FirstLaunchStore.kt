/*
 * Reads and writes one string key in the launch file that LaunchPrefs also uses.
 * getFirstLaunchDate returns null until a date is stored.
 */
package store

import android.content.Context
import prefs.SharedPrefsBase

/**
 * The date of the first launch, as DateUtil writes it.
 */
class FirstLaunchStore private constructor(context: Context) : SharedPrefsBase(context, "launch") {

    fun getFirstLaunchDate(): String? = getString("KEY_FIRST_LAUNCH_DATE", null)

    fun setFirstLaunchDate(date: String) = putString("KEY_FIRST_LAUNCH_DATE", date)

    companion object {
        fun getInstance(context: Context): FirstLaunchStore = FirstLaunchStore(context)
    }
}
