/*
 * Wraps one private SharedPreferences file and exposes the guide flag through a getter and a
 * setter. Callers reach the shared instance through getInstance, which the application object
 * supplies.
 */
package app.prefs

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import kr.co.dortanix.common.adv.MainApplication

class PrefStore(context: Context) {
    /**
     * The application context is used so the store does not keep a reference to a shorter-lived
     * context.
     */
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(FILE_NAME, MODE_PRIVATE)

    companion object {
        private const val FILE_NAME = "SoundRecorderPrefer"

        private const val KEY_IS_APP_GUIDE_SHOW = "KEY_IS_APP_GUIDE_SHOW"
        private const val KEY_TYPE_SORT = "KEY_TYPE_SORT"
        private const val KEY_POSITION = "KEY_POSITION"
        private const val KEY_NEW_DISPLAY_NAME = "KEY_NEW_DISPLAY_NAME"

        fun getInstance(context: Context): PrefStore {
            // If the application object is not a MainApplication, this cast throws a
            // ClassCastException.
            return (context.applicationContext as MainApplication).getPrefStore()
        }
    }

    /**
     * A missing key reads as true, so the guide is to show until setShowGuide stores otherwise.
     */
    fun shouldShowGuide(): Boolean = prefs.getBoolean(KEY_IS_APP_GUIDE_SHOW, true)

    fun setShowGuide(value: Boolean) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putBoolean(KEY_IS_APP_GUIDE_SHOW, value).apply()
    }
}
