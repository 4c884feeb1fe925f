/*
 * Wraps ConcurrentHashMap, which rejects null keys and values, so that such writes are dropped
 * instead of thrown. Entries with a non-null key but null value are reported as a monitor event on
 * SafeExecutor's sequential executor, off the caller's thread, and any exception inside put,
 * putAll or putIfAbsent is swallowed.
 */
package app.concurrent

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import monitorevent.MonitorEvent
import monitormodel.Event
import monitor.MonitorCore

class SafeConcurrentHashMap<K, V> : ConcurrentHashMap<K, V>() {

    private fun reportNullKey(key: Any?) {
        SafeExecutor.runTask(
            ExecutionMode.Sequence,
            task = NullKeyReporter(key)
        )
    }

    override fun put(key: K, value: V): V? {
        return runCatching {
            // A null key is dropped without a report; only a non-null key with a null value is
            // reported.
            if (key != null && value != null) {
                super.put(key, value)
            } else {
                if (key != null) {
                    reportNullKey(key)
                }
                // A dropped write returns null, the same as inserting a new key.
                null
            }
        }.getOrNull()
    }

    override fun putAll(from: Map<out K, V>) {
        runCatching {
            val nullValueKeys = from.filterValues { it == null }.keys
            // Report only when some entries are dropped
            if (nullValueKeys.isNotEmpty()) {
                // All dropped keys go into one report as a comma-joined string, e.g. "a,b".
                reportNullKey(nullValueKeys.joinToString(","))
            }
            super.putAll(from.filter { it.key != null && it.value != null })
        }.getOrNull()
    }

    override fun putIfAbsent(key: K, value: V): V? {
        return runCatching {
            if (key == null || value == null) {
                // Dropped silently, with no report.
                null
            } else {
                super.putIfAbsent(key, value)
            }
        }.getOrNull()
    }

    private class NullKeyReporter(private val key: Any?) : Runnable {
        override fun run() {
            val safeMonitorEvent = MonitorEvent.MonitorEventBuilder("SafeConcurrentHashMapNPE")
                .setName("sparkTrace").setMessage("").setTarget(Event.TransferTarget.Slardar)
            val extra = JSONObject().apply {
                // The key may be a single key or the joined string from putAll.
                put("key", key)
            }
            val customInfo = safeMonitorEvent.setExtra(extra).build()
            MonitorCore.getInstance().report(customInfo)
        }
    }
}
