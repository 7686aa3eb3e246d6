/*
 * False for null and for an empty string, true otherwise.
 */
package util

object StringUtils {
    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}
