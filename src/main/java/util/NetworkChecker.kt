/*
 * A single shared instance that answers whether the device is online through ConnectivityManager.
 */
package util

import android.content.Context
import android.net.ConnectivityManager

class NetworkChecker private constructor() {

    /**
     * True when the device has an active network that is connected.
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The ?. gives null when there is no active network, and == true turns that into false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val instance = NetworkChecker()

        fun getInstance(): NetworkChecker = instance
    }
}
