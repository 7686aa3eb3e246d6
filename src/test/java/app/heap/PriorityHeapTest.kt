/*
 * Tests a binary min-heap whose elements record their own slot index and owning heap, which lets
 * them be removed by index. N orders by its value and stores whatever index the heap hands it. A
 * second part checks that an ObjectPool gives values back in push order after reset.
 */
package app.heap

import app.coroutine.context.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test

class PriorityHeapTest {
    private class N(val v: Int) : Comparable<N>, Indexable {
        /**
         * Starts at -1, the value the tests expect again once the element has left the heap.
         */
        var i = -1
        override fun setIndex(index: Int) { i = index }
        override var heap: PriorityHeap<*>? = null
        override fun compareTo(other: N) = v.compareTo(other.v)
    }

    private fun heapOf(vararg vs: Int): Pair<PriorityHeap<N>, List<N>> {
        val h = PriorityHeap<N>()
        val ns = vs.map { N(it) }
        ns.forEach { h.add(it) }
        return h to ns
    }

    /**
     * Polls until poll returns null, so the list ends when the heap is empty and comes out in
     * ascending order.
     */
    private fun drain(h: PriorityHeap<N>) = generateSequence { h.poll() }.map { it.v }.toList()

    @Test
    fun pollsInOrder() {
        val (h, ns) = heapOf(5, 3, 8, 1, 4)
        assertEquals(1, h.peek()!!.v)
        assertSame(h, ns[0].heap)
        assertEquals(listOf(1, 3, 4, 5, 8), drain(h))
        assertTrue(h.isEmpty)
        assertNull(ns[0].heap)
        assertEquals(-1, ns[0].i)
    }

    @Test
    fun removeAtMiddleSiftsBothWays() {
        // slots: 1, 10, 2, 11, 12, 3, 4
        val (h, ns) = heapOf(1, 10, 2, 11, 12, 3, 4)
        // last (4) fills slot 2 and sifts down below 3
        assertSame(ns[2], h.removeAt(ns[2].i))
        // last (4) fills slot 4 and sifts up above 10
        assertSame(ns[4], h.removeAt(ns[4].i))
        // After the first removal the array is 1, 10, 3, 11, 12, 4. Moving 4 into slot 4 and then
        // above its parent 10 gives 1, 4, 3, 11, 10, so 4 sits at slot 1 and 10 at slot 4.
        assertEquals(listOf(1, 4), listOf(ns[6].i, ns[1].i))
        assertEquals(listOf(1, 3, 4, 10, 11), drain(h))
    }

    @Test
    fun poolGivesBackInOrder() {
        // Three pushes fill the capacity of 3; after reset, pops are expected to return the values
        // from the first one pushed, null included.
        val pool = ObjectPool(EmptyCoroutineContext, 3)
        pool.push("a"); pool.push(null); pool.push(2)
        pool.reset()
        assertEquals(listOf("a", null, 2), List(3) { pool.pop() })
    }
}
