/*
 * Keeps in-memory lists of (timestamp, event id) records per config name and answers whether a
 * name is over its limit. Both public checks first drop records older than the config's session
 * interval, so counts cover only the current window. Each list is copy-on-write inside a
 * concurrent map.
 */
package frequency.control

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import frequency.config.FrequencyConfig

object FrequencyLimiter {
    private val records = ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<Long, Int>>>()

    /**
     * Removes entries whose timestamp is before now minus the interval; e.g. with interval 1000 at
     * now 5000, a record at 3999 goes and one at 4000 stays.
     */
    private fun pruneExpired(key: String, sessionIntervalTime: Long) {
        records[key]?.let { list ->
            if (list.isEmpty()) return

            val now = System.currentTimeMillis()
            val threshold = now - sessionIntervalTime
            val toRemove = list.filter { it.first < threshold }

            if (toRemove.isNotEmpty()) {
                list.removeAll(toRemove)
                records[key] = list
            }
        }
    }

    fun getRecords(name: String) = records[name]

    fun isOverLimit(frequencyConfig: FrequencyConfig): Boolean {
        pruneExpired(frequencyConfig.name, frequencyConfig.sessionIntervalTime)
        val size = records[frequencyConfig.name]?.size ?: 0
        // Only a strictly larger count is over; with maxCount 3, four live records return true and
        // three return false.
        return size > frequencyConfig.maxCount
    }

    fun recordEvent(eventId: Int, startedTime: Long, frequencyConfig: FrequencyConfig) {
        pruneExpired(frequencyConfig.name, frequencyConfig.sessionIntervalTime)
        val list = records.computeIfAbsent(frequencyConfig.name) { CopyOnWriteArrayList() }
        if (list.size >= frequencyConfig.capacity) {
            // 超过容量时，删除列表的最后一个元素
            list.remove(list.last())
        }
        // 记录新请求的时间戳和请求码
        list.add(Pair(startedTime, eventId))
        // Written back; the map already holds this same list.
        records[frequencyConfig.name] = list
    }
}
