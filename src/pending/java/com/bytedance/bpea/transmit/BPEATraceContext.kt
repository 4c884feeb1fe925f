/*
 * Holds an array of per-trace slot values that can be carried across threads or messages, and
 * reuses instances through a shared lock-free stack. obtain pops a pooled instance or allocates a
 * new one. recycle clears every slot and pushes the instance back unless the pool has reached
 * TransmitFeatureFlags.getMaxPoolSize(). The next field links pooled instances, poolHead is the
 * top of the stack and poolSize counts its entries. Slot access is bounds-checked: an out-of-range
 * index reads as null, and writing to one returns false.
 */
package com.bytedance.bpea.transmit

import trace.RunnableIds
import trace.TraceDispatcher
import trace.TransmitFeatureFlags
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class BPEATraceContext : Serializable {

    /**
     * The slot count is fixed when the instance is built, so indices valid for TraceDispatcher at
     * that moment stay valid for this instance.
     */
    private val slots: Array<Any?> = arrayOfNulls(TraceDispatcher.getSlotCount())

    private var next: BPEATraceContext? = null

    /**
     * The context from RunnableIds.newTraceContext must have at least as many slots as this one,
     * or System.arraycopy throws IndexOutOfBoundsException.
     */
    fun copy(): BPEATraceContext {
        val context = RunnableIds.newTraceContext()
        System.arraycopy(slots, 0, context.slots, 0, slots.size)
        return context
    }

    fun getSlot(index: Int): Any? = if (index < 0 || index >= slots.size) null else slots[index]

    fun getNext(): BPEATraceContext? = this.next

    /**
     * Returns true only when every slot is null, so an instance with zero slots counts as empty.
     */
    fun isEmpty(): Boolean {
        val slotsLength = slots.size
        for (i in 0 until slotsLength) {
            if (slots[i] != null) return false
        }
        return true
    }

    fun recycle() {
        val slotsLength = slots.size
        for (i in 0 until slotsLength) {
            slots[i] = null
        }

        // Push onto the lock-free pool stack unless the pool is full
        while (true) {
            val psize = poolSize.get()
            if (psize >= TransmitFeatureFlags.getMaxPoolSize()) {
                return
            }

            // next is linked to the observed head before the compare-and-set; if another thread
            // moved the head meanwhile, the CAS fails and the loop reads the head again.
            next = poolHead.get()
            if (poolHead.compareAndSet(next, this)) {
                poolSize.incrementAndGet()
                return
            }
        }
    }

    fun setSlot(index: Int, data: Any?): Boolean {
        if (index < 0 || index >= slots.size) return false
        slots[index] = data
        return true
    }

    fun setNext(next: BPEATraceContext?) {
        this.next = next
    }

    companion object {

        private val poolHead: AtomicReference<BPEATraceContext?> = AtomicReference<BPEATraceContext?>()

        private val poolSize: AtomicInteger = AtomicInteger(0)

        /**
         * Only stored and returned by the two accessors below.
         */
        private var hitCacheSize: Int = 0

        fun getHitCacheSize(): Int {
            return hitCacheSize;
        }

        @Synchronized
        fun obtain(): BPEATraceContext {
            do {
                // An empty pool falls back to a fresh instance, so obtain never returns null.
                val head = poolHead.get() ?: return BPEATraceContext()
                val next = head.getNext()
                if (poolHead.compareAndSet(head, next)) {
                    // The popped instance's link is cleared so it no longer refers to the rest of
                    // the pool.
                    head.setNext(null)
                    poolSize.decrementAndGet()
                    return head
                }
            } while (true)
        }

        fun setHitCacheSize(size: Int) {
            this.hitCacheSize = size;
        }
    }

}
