/*
 * Routes bridge calls from a monitored view session to per-session handlers for timing methods.
 * registerHandlers must run for a session before dispatch can reach any handler. dispatch picks
 * the handler by the payload's method name and passes it the params and a callback. Maps live in a
 * WeakHashMap keyed by session, so an entry alone does not keep a session reachable. unregister
 * empties the session's map but keeps the entry.
 */
package jsbridge

import app.compat.CompatHelper
import app.monitor.view.MonitorViewSession
import app.vids.VidsConfig
import timing.TimingAttributeAction
import timing.TimingJsbInfoAction
import timing.TimingMarkAction
import timing.TimingMetricAction
import java.util.WeakHashMap
import org.json.JSONObject

object JsbBridge {

    private val handlersBySession: WeakHashMap<MonitorViewSession<*>, MutableMap<String, JsbHandler>> = WeakHashMap()
    private val fallbackCallback: JsbCallback = FallbackCallback()

    @JvmStatic
    fun dispatch(session: MonitorViewSession<*>, payload: JSONObject, callback: JsbCallback?) {
        // Any throwable, including one from a handler, is caught and only logged rather than
        // passed to the caller.
        try {
            if (!VidsConfig.SparkTracing.isEnabled()) {
                logMessage("SparkTracing is disabled")
                return
            }

            val method = payload.optString("method")
            if (method.isEmpty()) {
                logMessage("Invalid method or value, $method")
                return
            }

            // An unregistered session or an unknown method ends silently. A null callback is
            // replaced by one that logs success data and ignores failures.
            val handler = handlersBySession[session]?.get(method) ?: return
            handler.handle(method, payload.opt("params"), callback ?: fallbackCallback)
        } catch (e: Throwable) {
            logMessage("native error: ${e.message}")
        }
    }

    fun registerHandlers(session: MonitorViewSession<*>) {
        // An existing map is kept, so calling this again does not replace the handlers.
        if (handlersBySession[session] != null) return
        val handlerMap = mutableMapOf<String, JsbHandler>().apply {
            put("timing.mark", TimingMarkAction(session, false))
            put("timing.setAttribute", TimingAttributeAction(session, false))
            put("timing.setMetric", TimingMetricAction(session, false))
            put("timing._mark", TimingMarkAction(session, true))
            put("timing._setAttributes", TimingAttributeAction(session, true))
            put("timing._setMetric", TimingMetricAction(session, true))
            // The check runs only at registration, so timing.setJSBInfos exists only if tracing
            // was enabled at that point.
            if (VidsConfig.SparkTracing.isEnabled()) {
                put("timing.setJSBInfos", TimingJsbInfoAction(session))
            }
        }
        handlersBySession[session] = handlerMap
    }

    fun logMessage(message: String) {
        CompatHelper.logDebug("JsbInvocation", message)
    }

    fun ignoreFailure() {}

    fun unregister(session: MonitorViewSession<*>) {
        val map = handlersBySession[session] ?: return
        map.clear()
    }

    private class FallbackCallback : JsbCallback() {
        override fun onSuccess(data: String) {
            logMessage(data)
        }

        override fun onFailure(errorMsg: String) {
            ignoreFailure()
        }
    }
}
