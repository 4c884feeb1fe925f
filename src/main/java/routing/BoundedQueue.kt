/*
 * FIFO queue capped at maxSize. Once it is full, each enqueue first evicts the oldest item, so
 * only the most recent values are kept.
 */
package routing

import java.util.LinkedList

class BoundedQueue<T>(private val maxSize: Int) {
    private val items = LinkedList<T>()

    fun enqueue(value: T) {
        // With maxSize 3 holding a, b, c, enqueue(d) drops a and leaves b, c, d.
        if (items.size >= maxSize) {
            dequeue()
        }
        items.addLast(value)
    }

    fun dequeue(): T {
        if (items.isEmpty()) throw IllegalStateException("Queue is empty")
        return items.removeFirst()
    }

    /**
     * Returns null on an empty queue, whereas dequeue throws.
     */
    fun peek(): T? {
        return items.firstOrNull()
    }

    fun size(): Int {
        return items.size
    }

    fun takeLast(n: Int): List<T> {
        return items.takeLast(n)
    }

    fun toList(): List<T> {
        return items.toList()
    }
}
