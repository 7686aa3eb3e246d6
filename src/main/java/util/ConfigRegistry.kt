/*
 * One eager instance, created with the companion and returned by getInstance, which @JvmStatic
 * lets Java call as a static method.
 */
package util

/**
 * Looks up configuration values by key. Nothing registers a value in this build, so get gives
 * null for every key, and resolve hands back the key it was given.
 */
class ConfigRegistry private constructor() {
    fun get(key: String?): String? = null

    fun resolve(key: String?): String? = key

    companion object {
        private val instance = ConfigRegistry()

        @JvmStatic
        fun getInstance(): ConfigRegistry = instance
    }
}
