package privacy2

import org.json.JSONObject

/**
 * Sends the privacy monitor's events to the APM: an [ApmEvent] with its category (and whether the
 * caller sampled it), metric and extra fields; any other event as a common event of its tag.
 */
object ApmReporter {

    fun report(event: Event) {
        if (event is ApmEvent) {
            val category = JSONObject(event.categories).put("sampled", if (event.sampled) "1" else "0")
            app.monitor.ApmReporter.reportEvent(
                event.serviceName,
                category,
                JSONObject(event.metric),
                JSONObject(event.logExtra)
            )
        } else {
            app.monitor.ApmReporter.reportServiceEvent(event.tag, JSONObject().put("event", event.toString()))
        }
    }
}
