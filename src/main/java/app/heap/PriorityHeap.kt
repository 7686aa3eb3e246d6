/*
 * Keeps the smallest element at slot 0 of an array laid out as a binary tree, where slot i has its
 * children at 2i+1 and 2i+2. Every move goes through swap, which writes each element's new slot
 * back through setIndex. This lets removeAt take an element out by its own index. add and removeAt
 * also set and clear the element's heap field.
 */
package app.heap

import app.debug.Debug

/**
 * Min-heap priority queue.
 *
 * [peekSynchronized] and [poll] lock on the heap itself; the other operations do not.
 */
internal class PriorityHeap<T> where T : Indexable, T : Comparable<T> {
    private var items: Array<T?>? = null
    @Volatile
    private var _size: Int = 0

    /**
     * Allocates 4 slots on first use and doubles them when full: adding a fifth element grows the
     * array from 4 to 8 slots, and a ninth from 8 to 16.
     */
    private fun ensureCapacity(): Array<T?> {
        var a = items
        if (a == null) {
            @Suppress("UNCHECKED_CAST")
            a = arrayOfNulls<Indexable>(4) as Array<T?>
            items = a
        } else if (size >= a.size) {
            a = a.copyOf(size * 2)
            items = a
        }
        return a
    }

    /**
     * Follows the smaller child and stops once the element is no larger than it, so equal elements
     * stay put.
     */
    private fun siftDown(index: Int) {
        var i = index
        while (true) {
            var leftChild = i * 2 + 1
            if (leftChild >= size) break
            val a = items!!
            val rightChild = leftChild + 1
            if (rightChild < size) {
                if (a[rightChild]!! < a[leftChild]!!) {
                    leftChild = rightChild
                }
            }

            if (a[i]!! <= a[leftChild]!!)
                break
            swap(i, leftChild)
            i = leftChild
        }
    }

    private fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val a = items!!
            // Integer division sends both children to one parent: slots 5 and 6 both give 2.
            val parent = (i - 1) / 2
            if (a[parent]!! <= a[i]!!)
                break
            swap(i, parent)
            i = parent
        }
    }

    private fun swap(i: Int, j: Int) {
        val a = items!!
        val item = a[j]!!
        val temp = a[i]!!
        a[i] = item
        a[j] = temp
        item.setIndex(i)
        temp.setIndex(j)
    }

    fun add(element: T) {
        if (Debug.assertionsEnabled() && element.heap != null) throw AssertionError()
        element.heap = this

        val a = ensureCapacity()
        val end = size++
        a[end] = element
        element.setIndex(end)
        siftUp(end)
    }

    /**
     * Null before the first add and again once the heap is empty, since removeAt nulls each slot
     * it vacates.
     */
    fun peek(): T? = items?.get(0)

    var size: Int
        get() = _size
        private set(value) {
            _size = value
        }

    val isEmpty: Boolean get() = size == 0

    @Suppress("NOTHING_TO_INLINE")
    inline fun peekSynchronized(): T? = synchronized(this) { peek() }

    /**
     * The last element fills the gap and moves up if it is smaller than its new parent, otherwise
     * down. For example, with 5 elements, removing slot 1 moves slot 4 into it. The removed
     * element is left at slot 4, which is then cleared, and its index is set to -1.
     */
    fun removeAt(index: Int): T {
        if (Debug.assertionsEnabled() && size <= 0) throw AssertionError()
        val a = items!!
        size--
        if (index < size) {
            swap(index, size)
            val parent = (index - 1) / 2
            if (index > 0 && a[index]!! < a[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }
        val element = a[size]!!
        if (Debug.assertionsEnabled() && element.heap !== this) throw AssertionError()
        element.heap = null
        element.setIndex(-1)
        a[size] = null
        return element
    }

    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }
}
