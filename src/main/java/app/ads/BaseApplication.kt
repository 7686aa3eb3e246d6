/*
 * The last interstitial time lives only in memory, so a new process starts with none and allows an
 * ad at once. setLastInterAdTime must be given an elapsedRealtime value for the comparison to
 * hold.
 */
package app.ads

import android.app.Application
import android.os.SystemClock

/**
 * Holds the time of the last shown interstitial, so that the next one waits.
 */
open class BaseApplication : Application() {

    private var lastInterAdTime: Long? = null

    fun setLastInterAdTime(time: Long) {
        lastInterAdTime = time
    }

    /**
     * Allowed when none was shown yet, or when the minimum time has passed since the last one, on
     * the elapsedRealtime clock.
     */
    fun isInterAdAllowed(): Boolean {
        val last = lastInterAdTime ?: return true
        // With the 60,000 ms minimum, 59,999 ms after the last ad is refused and 60,000 ms is
        // allowed.
        return SystemClock.elapsedRealtime() - last >= minInterAdInterval
    }

    companion object {
        const val minInterAdInterval = 60_000L
    }
}
