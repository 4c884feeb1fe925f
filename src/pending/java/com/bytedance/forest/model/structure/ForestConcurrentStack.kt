/*
 * Implements a push-only stack without locks. Each push links a new node right after a sentinel
 * head node using compare-and-set, so iteration starts at the newest value. A pending counter lets
 * close() wait until pushes that already passed the closed check have finished. Once the stack is
 * closed, push refuses the value, reports it to the listener and returns false. Every successful
 * push sets available to true, which calls the listener's onAvailable.
 */
package com.bytedance.forest.model.structure

import com.bytedance.forest.ForestLogger
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class ForestConcurrentStack<E: Any> {
    /**
     * Sentinel node whose value is null. Real entries begin at head.next.
     */
    private val head = Node(null)
    private val pendingCount = AtomicInteger(0)

    private var listener: Listener? = null

    @Volatile
    private var closed = false
    var available = false
        set(value) {
            field = value
            if (value) {
                listener?.onAvailable()
            }
        }

    fun push(value: E): Boolean {
        // The counter rises before closed is read, so a concurrent close() waits for this push to
        // finish.
        pendingCount.incrementAndGet()
        if (closed) {
            pendingCount.decrementAndGet()
            listener?.onRejected(value)
            return false
        }
        val node = Node(value)

        var old: Node?
        do {
            old = head.next
            node.next = old
        } while (!head.nextRef.compareAndSet(old, node))
        pendingCount.decrementAndGet()

        // The setter calls onAvailable on every successful push, even when available was already
        // true.
        available = true
        return true
    }

    fun close() {
        closed = true
        // TODO busy wait
        while (pendingCount.get() > 0) {
        }
    }

    fun isEmpty(): Boolean = head.next == null && pendingCount.get() <= 0 && head.next == null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun forEach(block: (E) -> Unit) {
        forEachUntil {
            block(it)
            false
        }
    }

    /**
     * Passes each node from newest to oldest, including nodes whose value is null.
     */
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
            if (value == null ) {
                ForestLogger.e(TAG, "value is null")
                continue
            } else {
                if (block(value)) {
                    break
                }
            }
            node = node.next
        }
    }

    interface Listener {
        fun onAvailable()

        fun onRejected(value: Any) {}
    }

    inner class Node(val value: E?) {
        val nextRef = AtomicReference<Node?>()

        var next: Node?
            get() = nextRef.get()
            set(n) = nextRef.set(n)
    }


    companion object {
        const val TAG = "ForestConcurrentStack"
    }
}
