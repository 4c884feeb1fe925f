package app.logging

/**
 * Callbacks from FixedSizeQueue.offer: before eviction when full, and after each add.
 */
interface FixedSizeQueueListener<T> {

    fun onQueueFull(fixSizeLinkedList: FixedSizeQueue<T>)

    fun onElementAdded(fixSizeLinkedList: FixedSizeQueue<T>, element: T, result: Boolean)
}
