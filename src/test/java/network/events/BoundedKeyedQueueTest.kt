package network.events

import org.junit.Assert.assertEquals
import org.junit.Test

/** The keyed queue: a key finds the latest element queued under it. */
class BoundedKeyedQueueTest {

    @Test
    fun theNewerElementOfAKeyIsStillFoundOnceTheOlderOneLeavesTheQueue() {
        val queue = BoundedKeyedQueue<Pair<String, Int>>({ 2 }, { it.first })
        queue.offer("a" to 1)
        queue.offer("a" to 2)

        // the capacity evicts ("a", 1)
        queue.offer("b" to 3)
        assertEquals("a" to 2, queue.getByKey("a"))

        // ("a", 2) is evicted, then ("b", 3) polled
        queue.offer("b" to 4)
        queue.poll()
        assertEquals("b" to 4, queue.getByKey("b"))
    }
}
