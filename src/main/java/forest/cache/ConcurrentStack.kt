/*
 * Keeps items in a lock-free linked stack behind a sentinel node: push links each new node in
 * front with a compare-and-set retry loop, and the iteration methods walk from head.next, so the
 * newest item comes first. A counter of pushes in progress lets close set the closed flag and then
 * wait until those pushes have linked their nodes; later pushes are rejected and passed to the
 * listener's onRejected. Each successful push sets pushed to true, whose setter calls the
 * listener's onPushed.
 */
package forest.cache

import com.bytedance.forest.ForestLogger
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Lock-free stack; iteration starts from the most recently pushed item.
 * */
class ConcurrentStack<E : Any> {
    @Volatile
    private var closed: Boolean = false

    /**
     * Sentinel with no value; the first real item is always head.next.
     */
    private val head = Node(null)

    inner class Node(val value: E?) {
        val nextRef = AtomicReference<Node?>(null)

        var next: Node?
            get() = nextRef.get()
            set(value) {
                nextRef.set(value)
            }
    }

    var pushed = false
        set(value) {
            field = value
            if (value) {
                listener?.onPushed()
            }
        }

    private var listener: Listener? = null

    interface Listener {
        fun onPushed()

        fun onRejected(value: Any) {
        }
    }

    /**
     * **NOT thread safe**
     * */
    fun close() {
        closed = true
        // Spins until every push that was already counted has finished linking its node.
        while (pendingCount.get() > 0) {
        }
    }

    val isEmpty: Boolean
        get() = head.next == null && pendingCount.get() <= 0 && head.next == null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private val pendingCount = AtomicInteger(0)

    fun push(value: E): Boolean {
        // Counted before closed is read, so either close waits for this push or this push sees
        // closed and backs out.
        pendingCount.incrementAndGet()
        if (closed) {
            pendingCount.decrementAndGet()
            listener?.onRejected(value)
            return false
        }
        val new = Node(value)
        var old: Node?
        do {
            old = head.next
            new.next = old
        } while (!head.nextRef.compareAndSet(old, new))
        pendingCount.decrementAndGet()
        pushed = true
        return true
    }

    fun forEach(block: (E) -> Unit) {
        this.forEachUntil { block(it); false }
    }

    fun forEachNode(block: (Node) -> Unit) {
        var node = head.next
        while (node != null) {
            block(node)
            node = node.next
        }
    }

    fun forEachUntil(block: (E) -> Boolean) {
        var node = head.next
        while (node != null) {
            val value = node.value
            if (value == null) {
                ForestLogger.log(
                    tag = "ForestConcurrentStack",
                    msg = "value is null"
                )
                continue
            }
            if (block(value)) {
                break
            }
            node = node.next
        }
    }

    companion object
}
