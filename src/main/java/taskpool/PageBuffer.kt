package taskpool

/**
 * Holds pending items; take removes up to cnt items from the front.
 */
interface PageBuffer<E> {
    fun take(cnt: Int): List<E>
    fun addAll(elements: Collection<E>): Boolean
    fun isEmpty(): Boolean
    fun remove(element: E): Boolean
    fun size(): Int
}
