package app.heap

/**
 * Element of a [PriorityHeap] that keeps track of the heap holding it and its position there.
 */
internal interface Indexable {
    /**
     * Called whenever the element moves; removal sets -1.
     */
    fun setIndex(index: Int)
    var heap: PriorityHeap<*>?
}
