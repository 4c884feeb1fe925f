/*
 * Forwards each tracked event's name and params unchanged to ApmReporter, passing null for its two
 * remaining arguments.
 */
package analytics.events

import app.monitor.ApmReporter
import org.json.JSONObject
import tracking.EventSink

internal object SlardarMonitorSink : EventSink {
    override fun onEvent(
        name: String,
        params: JSONObject?
    ) {
        ApmReporter.reportEvent(name, params, null, null)
    }
}
