/*
 * Scales Math.random() by bound and truncates, giving 0 to bound-1 for a positive bound.
 */
package app.analytics

class RandomUtil {
    companion object {
        fun randomBelow(bound: Int): Int {
            return (Math.random() * bound).toInt()
        }
    }
}
