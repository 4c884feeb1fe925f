/*
 * Collects timing metrics and sends them to the event monitor under the ixnevik_performance
 * service. recordDuration reports a single value. PerformanceTimer instead gathers tags and
 * microsecond durations across several calls and reports them together on finish. Both paths first
 * check ReportConfig for the metric name. They then post the send to UiHandler's handler, where
 * the monitor is resolved at send time.
 */
package app.events

import android.os.SystemClock
import app.compat.CompatHelper
import app.config.ReportConfig
import app.logging.UiHandler
import app.registry.ServiceLocator
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import org.json.JSONObject

object PerformanceReporter {

    @JvmStatic
    fun startTimer(name: String): PerformanceTimer {
        return PerformanceTimer(name)
    }

    @JvmStatic
    fun recordDuration(name: String, wallCost: Long) {
        val config = ReportConfig.getSettings()
        // A disabled name is dropped before any JSON is built.
        if (!config.isEnabledFor(name)) return

        val metric = JSONObject().apply { put(name, wallCost) }
        report(name, null, metric)
    }

    private fun report(name: String, category: JSONObject?, metric: JSONObject) {
        UiHandler.getHandler().post {
            sendReport(category, name, metric)
        }
    }

    private fun sendReport(category: JSONObject?, name: String, metric: JSONObject) {
        runCatching {
            val monitor = ServiceLocator.registry().resolve(IEventMonitor::class.java)
            if (monitor != null) {
                // The version key is added only when a category exists, so reports from
                // recordDuration never carry it.
                category?.put("sdk_version", "5.22.0.1-bugfix")
                // An empty metric object is not sent.
                if (metric.length() > 0) {
                    monitor.monitorEvent("ixnevik_performance", category, metric, null)
                }
            }
        }.onFailure {
            // Any failure while resolving the monitor or sending is logged, not rethrown.
            CompatHelper.logError("ixnevik_performance", it.toString())
        }
    }

    class PerformanceTimer(private var name: String) {
        private var startNanos: Long = SystemClock.elapsedRealtimeNanos()
        private var lastNanos: Long = startNanos
        private val category = JSONObject()
        private val metric = JSONObject()
        /**
         * This is fixed when the timer is created, so every later method does nothing for a name
         * that was disabled at that moment.
         */
        val enabled: Boolean = ReportConfig.getSettings().isEnabledFor(name)

        fun putTag(key: String, value: String) {
            if (!enabled) return
            category.put(key, value)
        }

        fun putDuration(key: String, value: Long) {
            if (!enabled) return
            metric.put(key, value)
        }

        fun markLap(key: String) {
            if (!enabled) return
            val nowNanos = SystemClock.elapsedRealtimeNanos()
            // Records microseconds since the previous lap, or since the start for the first lap.
            // For example, laps at 2,500,000 ns and 3,000,000 ns after the start record 2500 and
            // 500.
            metric.put(key, (nowNanos - lastNanos) / 1000)
            lastNanos = nowNanos
        }

        fun finish() {
            if (!enabled) return
            val nowNanos = SystemClock.elapsedRealtimeNanos()
            // The total time since construction, in microseconds, is stored under the timer's own
            // name next to the lap entries.
            metric.put(name, (nowNanos - startNanos) / 1000)
            report(name, category, metric)
        }
    }
}
