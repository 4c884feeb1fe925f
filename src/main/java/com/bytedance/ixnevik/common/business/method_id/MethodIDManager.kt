/*
 * Collects integer method ids stored in ContextFacade under cacheKey, only when enabled is set.
 * Mode 3 reads a stored list from last to first, and any other mode walks a node chain backward
 * through preNode. When timingEnabled is set, the cost in nanoseconds goes to MethodIdStats in a
 * finally block, so early returns are timed too.
 */
package com.bytedance.ixnevik.common.business.method_id

import app.context.ContextFacade
import com.bytedance.bpea.transmit.IRegister
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import executors.ExecutorFactory
import cydarel.MethodIdStats

object MethodIDManager {

    @JvmField
    var enabled = false
    @JvmField
    var verbose = false
    @JvmField
    var timingEnabled = false
    private var cacheKey = -1

    @JvmField
    var mode = 0

    private val executor by lazy {
        ExecutorFactory.newSingleScheduledExecutor()
    }

    fun getStats() = if (enabled) MethodIdStats.takeConfig() else null

    /**
     * mutableSetOf keeps insertion order and drops duplicates, so [1, 2, 3] becomes {3, 2, 1} and
     * [4, 7, 4] becomes {4, 7}.
     */
    private fun collectReversedIds() : Set<Int>? {
        val context = ContextFacade.getValue(cacheKey) as? List<Int>
        if (context.isNullOrEmpty()) {
            return null
        }
        val ids = mutableSetOf<Int>()
        for (i in context.lastIndex downTo 0) {
            ids.add(context[i])
        }
        return ids
    }

    fun getMethodIds(): Set<Int>? {
        if (!enabled) {
            return null
        }
        val beginTime = if (timingEnabled) System.nanoTime() else null
        try {
            if (mode == 3) {
                return collectReversedIds()
            }
            // The lambda's return is a non-local return, so a missing node makes getMethodIds
            // return null instead of throwing.
            var node = requireNotNull(ContextFacade.getNode<Int>(cacheKey)) { return null }
            val ids = mutableSetOf<Int>()
            // Walk the chain back through the previous nodes
            while (true) {
                // Nodes with null data are skipped, but the walk still continues to their preNode.
                node.data?.let {
                    ids.add(it)
                }
                node = node.preNode ?: break
            }
            return ids
        } finally {
            if (timingEnabled && beginTime != null) {
                MethodIdStats.addCost(System.nanoTime() - beginTime)
            }
        }
    }

    @ServiceImpl
    class Register : IRegister
}
