/*
 * A ConcurrentLinkedQueue that evicts its head before an add once it holds capacity elements,
 * telling an optional listener.
 */
package app.logging

import java.util.concurrent.ConcurrentLinkedQueue

class FixedSizeQueue<T>(
    private val capacity: Int,
    private val fixSizeLinkedListListener: FixedSizeQueueListener<T>? = null,
    initialCollection: Collection<T> = emptyList()
) : ConcurrentLinkedQueue<T>(initialCollection) {

    /**
     * Synchronized so that two concurrent offers cannot both pass the size check.
     */
    @Synchronized
    override fun offer(element: T): Boolean {
        if (size >= capacity) {
            fixSizeLinkedListListener?.onQueueFull(this)
        }
        // With capacity 3 and 3 elements, onQueueFull fires, the head is polled, and size stays 3.
        if (size + 1 > capacity) {
            poll()
        }
        val offer = super.offer(element)
        fixSizeLinkedListListener?.onElementAdded(this, element, offer)
        return offer
    }

    override val size: Int
        get() = super.size
}
