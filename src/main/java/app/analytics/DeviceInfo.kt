/*
 * Returns Build.MODEL on every call, with no caching or formatting.
 */
package app.analytics

import android.os.Build

object DeviceInfo {
    /**
     * The device's model name, as the analytics events report it.
     */
    fun deviceType(): String = Build.MODEL
}
