/*
 * Walks a progression from first to end by step and stops once it returns end. end must be exactly
 * reachable from first by whole steps, otherwise current never equals end.
 */
package app.range

import app.iteration.PrimitiveIntIterator

class IntProgressionIterator(
    first: Int,
    private val end: Int,
    private val step: Int
) : PrimitiveIntIterator() {
    /**
     * An empty progression sets nextValue to end, so nextInt throws at once. For example, first=5,
     * end=3, step=1.
     */
    private var nextExists: Boolean = if (step > 0) first <= end else first >= end
    private var nextValue: Int = if (nextExists) first else end

    override fun hasNext(): Boolean = nextExists

    override fun nextInt(): Int {
        val current = nextValue
        if (current == end) {
            if (!nextExists) throw NoSuchElementException()
            nextExists = false
        } else {
            nextValue = current + step
        }
        return current
    }
}
