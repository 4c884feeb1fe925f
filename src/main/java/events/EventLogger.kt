package events

import android.content.Context
import android.os.Bundle
import analytics.events.EventRouter
import analytics.events.LogType
import org.json.JSONObject

/**
 * Logs the codeless click events: each event and its parameters go to the app's own event log.
 */
class EventLogger private constructor() {

    /** The logger for [context]; every context shares the app's event log. */
    fun getHelper(context: Context?): EventLogger = this

    fun logEvent(eventName: String, parameters: Bundle?) {
        val params = JSONObject()
        parameters?.keySet()?.forEach { key -> params.put(key, parameters.get(key)) }
        EventRouter.dispatch(eventName, params, LogType.APP_LOG_CHANNEL_V3)
    }

    companion object {
        @JvmStatic
        val instance: EventLogger = EventLogger()
    }
}
