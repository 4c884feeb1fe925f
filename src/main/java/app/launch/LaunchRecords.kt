/*
 * A thread-safe store of launch timings and boolean tags. An outer map keyed by record type holds
 * per-period values, and a separate map holds flags. Anything not recorded reads as 0 or false.
 */
package app.launch

import java.util.concurrent.ConcurrentHashMap

class LaunchRecords {
    // Key 0: start, Key 1: end; Key 2: duration
    private val durations = ConcurrentHashMap<Int, ConcurrentHashMap<String, Long>>()
    private val flags = ConcurrentHashMap<String, Boolean>()

    fun putFlag(tag: String, value: Boolean) {
        flags[tag] = value
    }

    fun getDuration(period: String, type: Int) = durations[type]?.get(period) ?: 0L

    /**
     * The union of period names across all types, deduplicated through a set; the order is
     * unspecified.
     */
    fun getPeriods() = durations.values.flatMapTo(hashSetOf()) { it.keys }.toList()

    fun getFlag(tag: String) = flags[tag] ?: false

    fun putDuration(period: String, type: Int, value: Long) {
        var map = durations[type]
        if (map == null) {
            map = ConcurrentHashMap()
            // If another thread inserted a map for this type first, putIfAbsent returns that map
            // and it is used instead, so no write goes into a discarded map.
            durations.putIfAbsent(type, map)?.also { map = it }
        }
        map?.put(period, value)
    }
}
