/*
 * Defines an indexed set of elements, each stored under a Key. An Element is itself a context that
 * holds only itself. plus merges two contexts by folding the right one into the left, so any
 * element of the left context with the same key is replaced.
 */
package app.coroutine.context

interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // If removing the key empties the accumulator, the element alone becomes the
                // context, with no wrapper node.
                if (removed === EmptyCoroutineContext) element else {
                    // the interceptor is kept as the last element
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When only the interceptor was left, the result is just element followed
                        // by the interceptor.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    fun minusKey(key: Key<*>): CoroutineContext

    interface Key<E : Element>

    interface Element : CoroutineContext {
        val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
