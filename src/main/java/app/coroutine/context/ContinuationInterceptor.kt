/*
 * An element with its own companion key. get and minusKey also answer AbstractKeys whose base
 * chain reaches this key, but only when the key's cast accepts this element.
 */
package app.coroutine.context

interface ContinuationInterceptor : CoroutineContext.Element {
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        if (key is AbstractKey<*, *>) return if (key.isKeyOf(this.key)) key.tryCast(this) as? E else null
        @Suppress("UNCHECKED_CAST")
        return if (Key === key) this as E? else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if (key is AbstractKey<*, *>)
            // Removal needs both a key match and a successful cast, so a subtype key does not
            // remove an interceptor of a different type.
            if (key.isKeyOf(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        else
            if (Key === key) EmptyCoroutineContext else this
    }

    companion object Key : CoroutineContext.Key<ContinuationInterceptor>
}
