package app.heap

import app.coroutine.context.CoroutineContext

/**
 * Fixed-size buffer whose values are written and then read back in the same order.
 */
internal class ObjectPool(
    /**
     * Coroutine context that owns this buffer.
     */
    val owner: CoroutineContext,

    size: Int
) {
    private val items: Array<Any?> = arrayOfNulls(size)
    private var top = 0

    fun push(item: Any?) {
        items[top] = item
        ++top
    }

    /**
     * Reads from the same cursor push advances, so call reset between writing and reading back.
     */
    fun pop(): Any? {
        val result = items[top]
        ++top
        return result
    }

    fun reset() {
        top = 0
    }
}
