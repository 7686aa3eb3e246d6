/*
 * Tells whether Java assertions were requested for the Debug class when its loader initialized it.
 */
package app.debug

object Debug {
    fun assertionsEnabled(): Boolean = Debug::class.java.desiredAssertionStatus()
}
