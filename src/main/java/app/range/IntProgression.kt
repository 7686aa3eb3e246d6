/*
 * An arithmetic run of Ints. first is the start, and last is settled once in the constructor.
 * iterator and isEmpty work from those two and step. fromClosedRange is the public way in, since
 * the constructor is internal.
 */
package app.range

public open class IntProgression internal constructor(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start

    /**
     * The last element reachable from first by whole steps, e.g. from 10 to 0 with step -3 it is 1.
     */
    val last: Int = when {
        // Each mod lies in 0 until step, so end minus start is never formed and cannot overflow.
        // Start 0 to 10 by 3 gives 10 - mod(1 - 0, 3) = 9.
        step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - mod(mod(endInclusive, step) - mod(start, step), step)
        else -> if (start <= endInclusive) endInclusive else endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step)
    }

    /**
     * When start passes the end, last is endInclusive: 5 to 3 with step 1 gives last 3, and 5 > 3
     * makes it empty.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntProgressionIterator = IntProgressionIterator(first, last, step)

    companion object {
        // Kotlin's % keeps the dividend's sign, so a negative remainder is moved up by b: mod(-1,
        // 3) is 2.
        private fun mod(a: Int, b: Int): Int = (a % b).let { if (it >= 0) it else it + b }

        fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression =
            IntProgression(rangeStart, rangeEnd, step)
    }
}
