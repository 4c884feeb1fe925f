// Stand-in for the sandbox SDK's event reporter: the host receives each request, error and event the SDK reports.
package sdkevent

import app.bridge.Request2
import org.json.JSONObject

interface EventReporter : EventInterceptor {
    fun onRequest(request: Request2<*>, hasDataFlowId: Boolean)

    fun onError(t: Throwable)

    fun onEvent(eventName: String, params: JSONObject?)
}
