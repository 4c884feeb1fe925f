package tracking

import org.json.JSONObject

/** Where a finished event goes: a logger, the analytics SDK, a monitor. */
interface EventSink {
    fun onEvent(name: String, params: JSONObject?)
}
