/*
 * Copies each event name and all its parameters into a new EventBuilder, then sends it
 * immediately.
 */
package app.depend

import analytics.events.EventBuilder
import app.common.EventReporter

class AnalyticsReporter : EventReporter {
    override fun report(event: String, params: Map<String, Any>) {
        EventBuilder(event)
            .put { putAll(params) }
            .send()
    }
}
