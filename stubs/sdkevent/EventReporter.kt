// Stand-in for the sandbox SDK's event reporter: the host receives each request, error and event the SDK reports,
// and hears the native network SDK as its listener.
package sdkevent

import app.bridge.Request2
import com.jalnemex.core.init.CacheEvictor
import org.json.JSONObject

interface EventReporter : EventInterceptor, CacheEvictor {
    fun onRequest(request: Request2<*>, hasDataFlowId: Boolean)

    fun onError(t: Throwable)

    fun onEvent(eventName: String, params: JSONObject?)
}
