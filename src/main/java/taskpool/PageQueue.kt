/*
 * FIFO buffer on an ArrayDeque that hands out up to cnt items from the front and removes them.
 */
package taskpool

class PageQueue<E> : PageBuffer<E> {
    private val queue = ArrayDeque<E>()

    override fun take(cnt: Int): List<E> {
        if (isEmpty()) return emptyList()
        // Taking 3 from 5 copies the first 3, then clearing this view leaves 2 queued.
        val sub: MutableList<E> = queue.subList(0, cnt.coerceAtMost(queue.size))
        return ArrayList<E>(sub).also {
            sub.clear()
        }
    }

    override fun addAll(elements: Collection<E>) = queue.addAll(elements)

    override fun isEmpty(): Boolean = queue.isEmpty()

    override fun remove(element: E): Boolean = queue.remove(element)

    override fun size(): Int = queue.size
}
