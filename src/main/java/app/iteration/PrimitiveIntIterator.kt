/*
 * Subclasses write only nextInt; the final next returns it boxed, so both paths agree.
 */
package app.iteration

abstract class PrimitiveIntIterator : Iterator<Int> {
    final override fun next(): Int = nextInt()

    abstract fun nextInt(): Int
}
