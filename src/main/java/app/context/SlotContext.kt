/*
 * Fixed-size array of slot values that can be reused through a lock-free pool shared by all
 * threads. acquire pops the pool's head or builds a new context when the pool is empty. recycle
 * clears the slots and pushes the context back unless the pool has reached FeatureConfig.maxSize.
 * The next field links pooled contexts and is reset to null on acquire.
 */
package app.context

import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicStampedReference

class SlotContext() : Serializable {

    /**
     * Length is taken from ContextFacade.slotCount when the context is built; a count of zero
     * gives an empty array where every read returns null.
     */
    private val slots = arrayOfNulls<Any?>(ContextFacade.slotCount)

    var next: SlotContext? = null

    companion object {
        private val poolHead = AtomicStampedReference<SlotContext?>(null, 0)

        private val poolSize = AtomicInteger(0)

        fun acquire(): SlotContext {
            var head: SlotContext
            val stamp = IntArray(1)
            //只有poolHead仍指向head时才会更新成head.next，否则重试
            do {
                // The stamp is bumped on each successful swap, so a head that was popped and
                // pushed back between the read and the compare does not match.
                head = poolHead.get(stamp) ?: return SlotContext()
            } while (!poolHead.compareAndSet(head, head.next, stamp[0], stamp[0] + 1))
            head.next = null
            poolSize.decrementAndGet()
            return head
        }
    }

    fun copy(): SlotContext {
        val copied = obtainContext()
        // Copies references only, so objects stored in slots are shared with the copy.
        System.arraycopy(slots, 0, copied.slots, 0, slots.size)
        return copied
    }

    fun getSlot(slot: Int): Any? {
        if (slot < 0 || slot >= slots.size) return null
        return slots[slot]
    }

    fun recycle() {
        for (i in slots.indices) {
            slots[i] = null
        }

        val stamp = IntArray(1)
        //放回对象池，插入到链表头部
        do {
            if (poolSize.get() >= FeatureConfig.maxSize) return
            next = poolHead.get(stamp)
        } while (!poolHead.compareAndSet(next, this, stamp[0], stamp[0] + 1))
        poolSize.incrementAndGet()
    }
}
