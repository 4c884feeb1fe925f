/*
 * Passes image monitor JSON to a plain callback supplied at construction, so the monitor can
 * report through any event sink.
 */
package zentadex

import monitor.ImageMonitorListener
import app.network2.RequestInfo
import org.json.JSONObject

class EventReporterAdapter(private val eventReporter: (JSONObject) -> Unit) : ImageMonitorListener {
    override fun onMonitorData(isSucceed: Boolean, requestId: String?, jsonObject: JSONObject?) {
        // The success flag and request id are ignored; only a null payload stops the report.
        jsonObject?.let  { eventReporter.invoke(jsonObject) }
    }

    // Network timing is not reported.
    override fun onNetworkMonitor(duration: Long, sendTime: Long, url: String?, info: RequestInfo?, e: Throwable?, extra: JSONObject?) {
    }
}
