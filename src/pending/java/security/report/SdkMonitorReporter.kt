/*
 * Sends path traversal events and init durations to the SDK monitor as JSON under two different
 * event names. Both methods share one monitor handle, which is fetched on first use and then
 * reused.
 */
package security.report

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.framwork.core.sdkmonitor.e_2
import org.json.JSONObject

class SdkMonitorReporter : Reporter2 {
    override fun reportEvent(event: Event) {
        // Events of any other type are ignored without being reported.
        if (event is TraversalReport) {
            val jsonObject = JSONObject()
            jsonObject.put("actionType", event.actionType)
            jsonObject.put("content", event.content)
            jsonObject.put("backtrace", event.backtrace)
            if (sdkMonitor == null) {
                sdkMonitor = SDKMonitorUtils.b("SDK_MONITOR_APP_ID")
            }
            sdkMonitor?.E("path_traversal_call", jsonObject, null, null)
        }
    }

    override fun reportDuration(duration: Long) {
        val jsonObject = JSONObject()
        jsonObject.put("duration", duration)
        if (sdkMonitor == null) {
            sdkMonitor = SDKMonitorUtils.b("SDK_MONITOR_APP_ID")
        }
        sdkMonitor?.E("aop_report_init_duration", null, jsonObject, null)
    }

    /**
     * Stays null until the first report, and stays null whenever the lookup returns null, in which
     * case the safe call skips sending.
     */
    private var sdkMonitor: e_2? = null
}
