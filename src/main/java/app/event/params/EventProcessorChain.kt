/*
 * Runs the processors in the order they were added, feeding each one's output to the next as its
 * context parameters; with none added, the input object is returned unchanged.
 */
package app.event.params

import analytics.events.EventBuilder
import analytics.events.LogType
import org.json.JSONObject

class EventProcessorChain {
    private val processors: MutableList<EventProcessor> = mutableListOf()

    fun addProcessor(processor: EventProcessor) {
        processors.add(processor)
    }

    fun process(event: EventBuilder, contextParams: JSONObject, logType: LogType): JSONObject {
        var result = contextParams
        processors.forEach { p -> result = p.process(event, result, logType) }
        return result
    }
}
