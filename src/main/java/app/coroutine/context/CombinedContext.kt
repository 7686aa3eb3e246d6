/*
 * Holds context elements as an immutable left-linked chain: each node has one element and a left
 * context, and the chain ends in a plain Element. get, minusKey and containsAll walk from the
 * rightmost element leftwards, while fold visits elements left to right. Equality counts the
 * elements and looks each one up by key, so element order does not matter.
 */
package app.coroutine.context

import java.io.Serializable

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    /**
     * Requires each element of the given chain to be found by its key in this one. The final left
     * is cast to Element because a chain never ends in the empty context.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) cur = next
            else return contains(next as CoroutineContext.Element)
        }
    }

    /**
     * A node always holds at least two elements, so the count starts at 2 and adds one for each
     * further CombinedContext on the left.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next
            else return next[key]
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If the rightmost element has the key, dropping it leaves just left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps identity, which plus checks with ===.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * The hash sums the parts recursively, e.g. [A, B, C] hashes to A+B+C.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

}
