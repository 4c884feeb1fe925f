/*
 * Keeps listeners grouped by their priority value and sorted by code within each group, and calls
 * them in that order for a given stage. Writers replace a group's list under a lock with a fresh
 * sorted copy, so readers iterate a snapshot without locking.
 */
package allowlist

import app.network.NetworkEvent
import hybrid.event.HybridEventListener
import java.util.concurrent.ConcurrentHashMap
import util.compare.NullSafeComparators

object HandlerRegistry {
    private val handlersByStage = ConcurrentHashMap<Int, MutableList<HybridEventListener>>()
    private val reserved: MutableList<Any> = mutableListOf()

    /**
     * Enabling a handler that is already present returns without writing. Disabling an absent one
     * still stores a re-sorted copy, which may be empty.
     */
    @Synchronized
    fun register(handler: HybridEventListener, enable: Boolean) {
        val stage = handler.priority
        val oldList = handlersByStage[stage] ?: mutableListOf()
        val newList = mutableListOf<HybridEventListener>() // copy on write
        newList.addAll(oldList)
        if (enable) {
            if (!oldList.contains(handler)) {
                newList.add(handler)
            } else {
                return
            }
        } else {
            newList.remove(handler)
        }

        if (newList.size > 1) {
            newList.sortWith(HandlerComparator())
        }

        handlersByStage[handler.priority] = newList
    }

    /**
     * Returns the stored list instance itself, or a new empty list when the stage has none.
     */
    fun getHandlers(stage: Int): MutableList<HybridEventListener> {
        return handlersByStage[stage] ?: mutableListOf()
    }

    fun dispatch(stage: Int, event: NetworkEvent) {
        getHandlers(stage).forEach {
            it.onEvent(event)
        }
    }

    class HandlerComparator : Comparator<HybridEventListener> {
        override fun compare(o1: HybridEventListener, o2: HybridEventListener) =
            NullSafeComparators.compareNullable(o1.code, o2.code)
    }
}
