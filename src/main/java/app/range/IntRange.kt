/*
 * An inclusive Int range with step 1.
 */
package app.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun isEmpty(): Boolean = this.first > this.last

    /**
     * All empty ranges are equal, whatever their bounds, and hashCode returns -1 for all of them
     * to match. For example, 5..2 equals 1..0.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            this.first == other.first && this.last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first + last)

    val endInclusive: Int get() = last

    val start: Int get() = first

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
