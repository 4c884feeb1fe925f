/*
 * OkHttp interceptor that reroutes each request to the base URL configured for its Endpoint and
 * applies that endpoint's timeout. The config is loaded from the SessionStore on every call, so a
 * change applies from the next request on; newBuilder carries over the method, headers and body.
 */
package app.sdk.core

import config3.Endpoint
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerConfigInterceptor2(
    private val type: Endpoint,
    private val serverConfigManager: SessionStore,
    private val replaceLogId: Boolean = false
) : ExceptionSafeInterceptor() {
    override fun proceedChain(chain: Interceptor.Chain): Response {
        val config = serverConfigManager.load(type)

        val request = chain.request()
        val path = request.url.toUri().rawPath
        val query = request.url.toUri().rawQuery

        val url = if (query != null) {
            var urlWithoutLogId = query
            if (replaceLogId) {
                // Each logId value is replaced as text in the raw query, e.g. "logId=abc&x=1"
                // becomes "logId=testLogId1&x=1".
                for (logId in request.url.queryParameterValues("logId")) {
                    urlWithoutLogId = urlWithoutLogId?.replace("logId=${logId}", "logId=testLogId1")
                }
            }

            URI.create("${config.baseUrl}/$path?$urlWithoutLogId").normalize()
        } else {
            URI.create("${config.baseUrl}/$path").normalize()
        }
        val newRequest = request.newBuilder().url(url.toString()).build()

        Logger2.logDebug("ServerConfigInterceptor - request: $newRequest")
        Logger2.logDebug("ServerConfigInterceptor - headers: ${newRequest.headers}")

        // The single timeoutInMS value sets connect, read and write timeouts for this call only.
        return chain
            .withConnectTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .withReadTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .withWriteTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}
