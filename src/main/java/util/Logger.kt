/*
 * info and i make the same call. log writes at debug level, while error and warn write at their
 * own levels. Only infoWithTag takes a caller's tag.
 */
package util

import android.util.Log

/**
 * The app's one logger: each call joins its strings with spaces into one android.util.Log line.
 */
object Logger {
    private const val TAG = "Protractor"

    /**
     * joinToString writes a null element as the text null, so info("a", null) logs "a null".
     */
    private fun join(msg: Array<out String?>): String = msg.joinToString(" ")

    @JvmStatic
    fun info(vararg msg: String?) {
        Log.i(TAG, join(msg))
    }

    @JvmStatic
    fun infoWithTag(tag: String, vararg msg: String?) {
        Log.i(tag, join(msg))
    }

    @JvmStatic
    fun error(vararg msg: String?) {
        Log.e(TAG, join(msg))
    }

    @JvmStatic
    fun warn(vararg msg: String?) {
        Log.w(TAG, join(msg))
    }

    @JvmStatic
    fun i(vararg msg: String?) {
        Log.i(TAG, join(msg))
    }

    @JvmStatic
    fun log(vararg msg: String?) {
        Log.d(TAG, join(msg))
    }
}
