/*
 * A context with no elements: get finds nothing, minusKey returns itself, and fold returns initial
 * unchanged. plus skips it by identity.
 */
package app.coroutine.context

import java.io.Serializable

internal object EmptyCoroutineContext : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

}
