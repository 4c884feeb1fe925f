/*
 * Forwards every event to GlobalTrackParams, passing an empty JSONObject when params is null.
 */
package analytics.events

import org.json.JSONObject
import tracking.EventSink
import tracking.GlobalTrackParams

internal object AppEventSink : EventSink {
    override fun onEvent(name: String, params: JSONObject?) {
        GlobalTrackParams.onEvent(name, params ?: JSONObject())
    }

}
