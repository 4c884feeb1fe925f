/*
 * Receives BoundedKeyedQueue notifications: full, element added, element removed.
 */
package network.events

interface QueueListener<T : Any> {
    fun onFull(queue: BoundedKeyedQueue<T>)
    fun onAdded(queue: BoundedKeyedQueue<T>, element: T)
    fun onRemoved(queue: BoundedKeyedQueue<T>, element: T)
}
