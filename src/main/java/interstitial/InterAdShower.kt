/*
 * show passes the colour straight to Callback.onShow and returns; every decision lives in the
 * callback.
 */
package interstitial

import android.content.Context
import config.BaseConfig

/**
 * Asked to show an interstitial; the callback decides whether to show a loaded ad or load one with
 * the given overlay colour.
 */
class InterAdShower(
    private val context: Context?,
    private val config: BaseConfig?,
    private val callback: Callback
) {
    interface Callback {
        fun onShow(color: Int)
    }

    fun show(color: Int) {
        callback.onShow(color)
    }
}
