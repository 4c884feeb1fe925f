/*
 * Builds, on invoke, a JSON object that records a page pause: the page name, the event source that
 * called the pause, the isForward flag and the paused-info text.
 */
package app.btm.lifecycle

import app.pagestate.PageEventSource
import org.json.JSONObject

internal class PausedJson(
    private val page: String,
    private val origin: PageEventSource,
    private val isForward: Boolean,
    private val pausedInfo: String,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("page", page)
            put("pauseFuncOrigin", origin)
            put("isForward", isForward)
            put("pausedInfo", pausedInfo)
        }
    }
}
