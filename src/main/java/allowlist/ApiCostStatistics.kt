package allowlist

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Sums the time that the network monitor spent on each hooked API: call count and total cost. */
object ApiCostStatistics {
    private val costs = ConcurrentHashMap<Int, Pair<AtomicLong, AtomicLong>>()

    fun recordCost(id: Int, cost: Long) {
        val (count, total) = costs.getOrPut(id) { Pair(AtomicLong(), AtomicLong()) }
        count.incrementAndGet()
        total.addAndGet(cost)
    }
}
