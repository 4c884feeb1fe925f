/*
 * Process-wide method-ID statistics. addCost accumulates a running cost total and call count in
 * lock-free atomic counters. takeConfig hands out the pending JSON report and clears it for the
 * next caller.
 */
package cydarel

import com.bytedance.ixnevik.common.business.method_id.MethodIDManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

object MethodIdStats {
    private val idCache = ConcurrentHashMap<Int, Int>()
    private var pendingConfig: JSONObject? = null
    private var config: JSONObject? = null
    private val cacheCost = MethodIDCostInfo()
    private val configCost = MethodIDCostInfo()
    private val costInfo = MethodIDCostInfo()

    /**
     * Adds cost to the running total and increments the count by one, so the mean cost per call is
     * totalCost / count; for example, costs 3 and 5 leave 8 over 2 calls.
     */
    fun addCost(cost: Long) {
        with(costInfo) {
            totalCost.addAndGet(cost)
            count.incrementAndGet()
        }
    }

    // Hands out the pending report once; in verbose mode the current config is attached.
    fun takeConfig(): JSONObject? {
        var ret = pendingConfig
        pendingConfig = null
        if (MethodIDManager.verbose) {
            ret = ret ?: JSONObject()
            ret.put("config", config)
        }
        return ret
    }

    /**
     * Pairs two atomic counters, both starting at zero, so concurrent updaters need no lock.
     */
    data class MethodIDCostInfo(
        val totalCost: AtomicLong = AtomicLong(0),
        val count: AtomicLong = AtomicLong(0)
    )
}
