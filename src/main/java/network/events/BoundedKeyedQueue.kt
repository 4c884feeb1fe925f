/*
 * Keeps a FIFO queue capped at a capacity read on every offer, plus a map from each element's key
 * to the latest element offered with that key. The synchronized offer, poll and remove update the
 * queue, the map and the listener together. When the queue is full, offer evicts through poll.
 */
package network.events

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class BoundedKeyedQueue<T : Any> constructor(
    private val capacityGetter: () -> Int,
    private val uniqueKeyGetter: ((T) -> Any)? = null,
    private val onFixSizeMapQueueListener: QueueListener<T>? = null,
    initialCollection: Collection<T> = emptyList(),
) : ConcurrentLinkedQueue<T>() {

    /**
     * An entry is removed only while it still holds the leaving element, so when an older element
     * with the same key leaves, the newer one's entry stays.
     */
    private val valuesById = ConcurrentHashMap<Any, T>()

    /**
     * This block runs after valuesById is initialized, so the overridden offer calls below find
     * the map ready.
     */
    init {
        initialCollection.forEach { offer(it) }
    }

    // Elements without a key getter all share the Unit key.
    private fun keyOf(value: T?): Any =
        when {
            value == null -> Unit
            uniqueKeyGetter != null -> uniqueKeyGetter.invoke(value)
            else -> Unit
        }

    fun getByKey(uniqueKey: Any): T? = valuesById[uniqueKey]

    fun keyCount(): Int = valuesById.size

    // Drops the head element when the capacity would be exceeded.
    @Synchronized
    override fun offer(e: T): Boolean {
        // Example: with capacity 2 and a queue of [a, b], offering c calls onFull, then polls a
        // (firing onRemoved), then appends c, giving [b, c]. Each call drops at most one head
        // element.
        if (size >= capacityGetter()) {
            onFixSizeMapQueueListener?.onFull(this)
        }
        if (size + 1 > capacityGetter()) {
            poll()
        }
        val added = super.offer(e)
        if (added) {
            valuesById[keyOf(e)] = e
            onFixSizeMapQueueListener?.onAdded(this, e)
        }
        return added
    }

    @Synchronized
    override fun poll(): T? {
        val removed = super.poll()
        if (removed != null) {
            valuesById.remove(keyOf(removed), removed)
            onFixSizeMapQueueListener?.onRemoved(this, removed)
        }
        return removed
    }

    @Synchronized
    override fun remove(o: T?): Boolean {
        val removed = super.remove(o)
        if (removed && o != null) {
            valuesById.remove(keyOf(o), o)
            onFixSizeMapQueueListener?.onRemoved(this, o)
        }
        return removed
    }

    override val size: Int
        get() = super.size
}
