/*
 * Fans trace events out to TraceListeners. dispatch checks its enabled flag and the IssueTracing
 * feature flag, unpacks the JSON info for each TraceAction, and calls the matching callback on
 * each listener in list order. reportIssue wraps an error into the ReceivedIssue shape before
 * dispatching. Exceptions thrown inside dispatch are reported rather than rethrown.
 */
package tracing

import a5.report
import app.vids.FeatureFlag.IssueTracing
import org.json.JSONObject

object TraceDispatcher {
    private var enabled:Boolean = true
    private var pending:MutableList<Any> = mutableListOf()
    private var listeners = mutableListOf<TraceListener>()

    @JvmStatic
    fun dispatch(action: TraceAction, traceId: String, info: JSONObject?) {
        if(!enabled || IssueTracing.isDisabled())return
        // A throw from one listener is caught and reported here, so the caller continues, but
        // later listeners miss that event.
        runCatching {
            when (action) {
                TraceAction.Start -> {
                    listeners.forEach { it.onStart(traceId) }
                }

                TraceAction.Mark -> {
                    // optString returns an empty string for a missing name, so only a null info
                    // triggers this return. Because runCatching is inline, the return leaves
                    // dispatch itself.
                    val name = info?.optString("name") ?: return
                    // optLong yields 0 when ts is absent or not numeric.
                    val timestamp = info.optLong("ts")
                    listeners.forEach { it.onMark(traceId, name, timestamp) }
                }

                TraceAction.CommonChange -> {
                    val key = info?.optString("key") ?: return
                    val value = info.opt("value")
                    listeners.forEach { it.onCommonChange(traceId, key, value) }
                }

                TraceAction.ReceivedIssue -> {
                    listeners.forEach {
                        it.onReceivedIssue(traceId, info?.optString("type"), info?.optJSONObject("info"))
                    }
                }

                TraceAction.ReceivedCustom -> {
                    listeners.forEach {
                        it.onReceivedCustom(traceId, info?.optString("eventName"), info?.optJSONObject("info"))
                    }
                }

                TraceAction.End -> {
                    listeners.forEach { it.onEnd(traceId) }
                }
                else -> {}
            }
        }.onFailure { error ->
            error.report()
        }
    }

    fun reportIssue(containerId: String, errorType: String, errorInfo: JSONObject?) {
        // The feature flag is checked here as well as in dispatch, so a disabled flag or a null
        // errorInfo skips building the wrapper.
        if (IssueTracing.isDisabled() || errorInfo == null) return

        // The wrapper uses the same type and info keys that the ReceivedIssue branch reads back.
        dispatch(TraceAction.ReceivedIssue, containerId, JSONObject().apply {
            put("type", errorType)
            put("info", errorInfo)
        })
    }
}
