package app.lynx.config

import com.bytedance.android.monitorV2.webview.WebViewMonitorConfig as WebViewMonitor
import monitor.MonitorLevel
import monitor.MonitorResult

/**
 * Monitor configuration for a business identifier.
 *
 * @property bid Business identifier.
 */
class MonitorConfig @JvmOverloads constructor(
    val bid: String,
    monitor: WebViewMonitor = WebViewMonitor()
) {
    /** Latest monitor result. */
    var result: MonitorResult? = null
    /** Whether monitoring is enabled. */
    var enabled: Boolean = true
    /** Monitor instance used by this configuration. */
    val monitor: WebViewMonitor? = monitor
    /** Extra details. */
    var detail: String? = ""
    /** Monitor level. */
    val level: MonitorLevel = MonitorLevel.DEFAULT
    /** Event name used on destroy. */
    val destroyEventName: String = "perf_destroy"
    /** Detection mode. */
    var detectMode: String = "detect_when_never"
}
