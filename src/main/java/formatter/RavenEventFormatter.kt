package formatter

import raven.event.RavenEvent
import runtime.session.TimedData
import org.json.JSONObject

/**
 * The text form of the raven data center's events and timed data: a JSON object of the event's name,
 * its timestamp and its data.
 */
object RavenEventFormatter {
    fun format(event: RavenEvent): String =
        JSONObject()
            .put("eventName", event.eventName)
            .put("timestamp", event.timestamp)
            .put("data", JSONObject.wrap(event.data))
            .toString()

    fun toJson(data: TimedData<*>): String =
        JSONObject()
            .put("timestamp", data.timestamp)
            .put("data", JSONObject.wrap(data.data))
            .toString()
}
