package app.coroutine.context

import app.coroutine.context.CoroutineContext.Element
import org.junit.Assert.*
import org.junit.Test

class CoroutineContextTest {
    private object KA : CoroutineContext.Key<A>
    private object KB : CoroutineContext.Key<B>
    private class A : AbstractElement(KA)
    private class B : AbstractElement(KB)
    private open class I : ContinuationInterceptor {
        override val key: CoroutineContext.Key<*> = ContinuationInterceptor
    }
    private class P : I() {
        /**
         * Lookups by P go to the interceptor slot, and the as? P cast gives null when the
         * interceptor there is not a P.
         */
        companion object Key : AbstractKey<ContinuationInterceptor, P>(ContinuationInterceptor, { it as? P })
    }

    /**
     * Folds from the first element onward, so the list shows the context's order.
     */
    private fun list(c: CoroutineContext) = c.fold(listOf<Element>()) { l, e -> l + e }

    @Test
    fun plusGetMinusFoldEquals() {
        val a1 = A(); val a2 = A(); val b = B()
        val c = a1 + b + a2
        // a2 replaced a1 under KA but comes after b, so a replacing element is added at the end
        // and not put in the old slot.
        assertEquals(listOf(b, a2), list(c))
        assertSame(a2, c[KA])
        assertSame(b, c.minusKey(KA))
        assertEquals(b + a2, a2 + b)
        assertNotEquals(c, c + I())
        assertEquals((b + a2).hashCode(), (a2 + b).hashCode())
    }

    @Test
    fun interceptorStaysLastAndPolymorphicKey() {
        val a = A(); val b = B(); val i = I()
        val c = i + a + b
        assertEquals(listOf(a, b, i), list(c))
        assertSame(i, c[ContinuationInterceptor])
        assertNull(c[P])
        assertSame(i, i.minusKey(P))
        val p = P()
        val d = c + p
        assertEquals(listOf(a, b, p), list(d))
        assertSame(p, d[P])
        assertEquals(a + b, d.minusKey(P))
    }
}
