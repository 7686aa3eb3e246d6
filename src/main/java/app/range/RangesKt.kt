/*
 * Int helpers for clamping, building half-open and descending progressions, and picking the larger
 * or smaller of two values.
 */
package app.range

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    // For example, 15.coerceIn(0, 10) returns 10.
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
public infix fun Int.until(to: Int): IntRange {
    // Int.MIN_VALUE - 1 would wrap to MAX_VALUE, so this case returns the empty range. Otherwise 0
    // until 3 gives 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

public fun maxOf(a: Int, b: Int): Int {
    // On a tie, a is returned.
    return if (a >= b) a else b
}

public fun maxOf(a: Long, b: Long): Long {
    return if (a >= b) a else b
}

public fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

public fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
