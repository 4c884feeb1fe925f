/*
 * Forwards an event to the sink mapped to its LogType; a type with no entry is dropped without
 * error.
 */
package analytics.events

import org.json.JSONObject
import tracking.EventSink

/**
 * 事件分发器
 */
object EventRouter {
    private val sinksByType = mapOf<LogType, EventSink>(
        LogType.APP_LOG_CHANNEL_V3 to AppEventSink,
        LogType.SLARDAR_MONITOR_EVENT to SlardarMonitorSink,
        LogType.APP_LOG_WITH_SLADAR_EVENT to DualEventSink,
    )

    fun dispatch(name: String, params: JSONObject?, logType: LogType) {
        sinksByType[logType]?.onEvent(name, params)
    }
}
