/*
 * Turns an event's own fields into parameters and merges them over the incoming context
 * parameters, so event fields win on shared keys.
 */
package app.event.params

import analytics.events.EventBuilder
import analytics.events.LogType
import org.json.JSONObject

class EventParamsProcessor : EventProcessor {
    override fun process(
        event: EventBuilder,
        contextParams: JSONObject,
        logType: LogType
    ): JSONObject {
        return mergeParams(buildParams(event), contextParams)
    }
}
