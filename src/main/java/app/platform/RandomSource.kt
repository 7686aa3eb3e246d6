/*
 * Subclasses choose which java.util.Random instance getRandom returns.
 */
package app.platform

abstract class RandomSource {
    abstract fun getRandom(): java.util.Random
}
