/*
 * Pins down the Kotlin range helpers: until, downTo, coerceIn, maxOf and minOf, and where a
 * progression stops when its step does not land on the end.
 */
package app.range

import org.junit.Assert.*
import org.junit.Test

class RangesTest {
    @Test
    fun rangesAndHelpers() {
        assertEquals(listOf(0, 1, 2), (0 until 3).toList())
        assertEquals(IntRange.EMPTY, 5 until 5)
        // An until whose end is Int.MIN_VALUE gives an empty range, and every empty IntRange
        // compares equal, 3..1 included.
        assertEquals(IntRange(3, 1), 0 until Int.MIN_VALUE)
        assertEquals(listOf(3, 2, 1), (3 downTo 1).toList())
        assertTrue((1 downTo 3).isEmpty())
        assertEquals(listOf(5, 0, 3), listOf(7.coerceIn(0, 5), (-1).coerceIn(0, 5), 3.coerceIn(0, 5)))
        assertEquals(listOf(4, 2), listOf(maxOf(2, 4), minOf(2, 4)))
    }

    @Test
    fun stepNotLandingOnEnd() {
        val down = IntProgression.fromClosedRange(10, 0, -3)
        // From 10 downward in steps of 3 the values are 10, 7, 4 and 1, and the next one, -2,
        // would pass 0, so last is 1.
        assertEquals(1, down.last)
        assertEquals(listOf(10, 7, 4, 1), down.toList())
        // Upward likewise: 0, 4 and 8, and 12 would pass 10.
        assertEquals(listOf(0, 4, 8), IntProgression.fromClosedRange(0, 10, 4).toList())
    }

    @Test(expected = IllegalArgumentException::class)
    fun coerceInInvertedThrows() {
        // coerceIn rejects a minimum greater than its maximum rather than returning either bound.
        1.coerceIn(5, 0)
    }
}
