/*
 * A key that matches itself or the top of its base-key chain, and narrows candidate elements with
 * the supplied safeCast.
 */
package app.coroutine.context

import app.coroutine.context.CoroutineContext.Element
import app.coroutine.context.CoroutineContext.Key

internal abstract class AbstractKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    /**
     * Taking baseKey's own topKey means every nested key shares the outermost non-AbstractKey
     * base.
     */
    private val topKey: Key<*> = if (baseKey is AbstractKey<*, *>) baseKey.topKey else baseKey

    internal fun isKeyOf(key: Key<*>) = key === this || key === topKey
    internal fun tryCast(element: Element) = safeCast(element)
}
