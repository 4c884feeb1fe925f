/*
 * Sends each event to both GlobalTrackParams and SlardarMonitorSink, each receiving a new empty
 * JSONObject when params is null.
 */
package analytics.events

import org.json.JSONObject
import tracking.EventSink
import tracking.GlobalTrackParams

internal object DualEventSink : EventSink {
    /**
     * 同时上报到通用日志与监控
     */
    override fun onEvent(name: String, params: JSONObject?) {
        GlobalTrackParams.onEvent(name, params ?: JSONObject())
        SlardarMonitorSink.onEvent(name, params ?: JSONObject())
    }

}
