/*
 * Runs an event's parameters through a processor chain, then hands the event name and the
 * processed parameters with the log type to EventRouter.
 */
package analytics.events

import app.event.params.EventParamsProcessor
import app.event.params.EventProcessorChain
import org.json.JSONObject

/**
 * 日志分发与处理链。
 * 责任：在真正上报前对参数做后处理，并通过 [EventRouter] 分发。
 */
object LogDispatcher {

    /**
     * Built once with a single EventParamsProcessor and shared by all report calls.
     */
    private val processor = EventProcessorChain().apply {
        addProcessor(EventParamsProcessor())
    }

    /**
     * 上报事件：先经处理链加工参数，再交给 [EventRouter] 分发。
     */
    fun report(
        event: EventBuilder,
        contextParams: JSONObject,
        logType: LogType
    ) {
        val finalParams = processor.process(event, contextParams, logType)

        EventRouter.dispatch(event.eventName(), finalParams, logType)
    }
}
