/*
 * Logs each outgoing request's method, URL, query parameters, headers and body, then passes the
 * request on through the chain. The parsed fields are packed into a DebugNetInfo before
 * proceeding. After the response returns, the value of response.b() is logged, and the listener
 * registered under the BPEA_NET_DEBUG header's value receives the info together with that value.
 */
package debug.interceptor

import android.net.Uri
import com.bytedance.retrofit2.SsResponse
import app.compat.CompatHelper
import com.bytedance.retrofit2.intercept.Interceptor
import java.io.ByteArrayOutputStream

object BpeaDebugInterceptor : Interceptor {

    private const val TAG = "BPEA_NET_DEBUG"
    private const val DEBUG_HEADER = TAG
    private const val UTF8 = "UTF-8"

    private val listeners = mutableMapOf<String, DebugListener>()

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        CompatHelper.logPlain(TAG, "Sending ${request.method()} request ${request.url()}")

        // Parse query params
        val uri = Uri.parse(request.url())
        val queryMap = mutableMapOf<String, List<String>>()
        // Keeps every value for a repeated query name, so ?a=1&a=2 gives a=[1, 2].
        uri.queryParameterNames?.forEach {
            val queries = uri.getQueryParameters(it)
            queryMap[it] = queries
            CompatHelper.logPlain(TAG, "query:$it=$queries")
        }

        // Parse headers
        val headerMap = mutableMapOf<String, String>()
        var debugKey = ""
        // Headers collapse to one value per name, so a repeated name keeps its last value. The
        // last BPEA_NET_DEBUG header therefore decides which listener is chosen.
        request.headers().forEach {
            CompatHelper.logPlain(TAG, "header:${it.name()}=${it.value()}")
            headerMap[it.name()] = it.value()
            if (it.name() == DEBUG_HEADER) {
                debugKey = it.value()
            }
        }

        // Parse body
        val clone = request.newBuilder()
            .build()
        val buffer = ByteArrayOutputStream()
        // A null body skips writing, and the buffered bytes are decoded as UTF-8 for logging only.
        clone.body()?.writeTo(buffer)
        CompatHelper.logPlain(TAG, "request body:${buffer.toString(UTF8)}")

        // Compose results
        val debugInfo = DebugNetInfo(
            method = request.method(),
            url = request.url(),
            queryMap = queryMap,
            headerMap = headerMap
        )
        val response = chain.proceed(request)
        CompatHelper.logPlain(TAG, "response code:${response.b()}")
        // The listener runs only after proceed returns, and nothing is called when no listener is
        // stored under the key.
        listeners[debugKey]?.onDebugInfo(debugInfo, response.b())
        return response
    }

    interface DebugListener {
        fun onDebugInfo(netInfo: DebugNetInfo, code: Int)
    }

}
