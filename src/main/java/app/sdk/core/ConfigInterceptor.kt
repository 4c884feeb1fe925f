/*
 * Points each request at the server configured for this endpoint and applies that server's limits.
 * proceedChain gets the ServerConfig from getServerConfig and replaces the scheme, host and port.
 * It then rebuilds the query and runs the body through truncateBody with the configured maximum
 * payload size. Finally it forwards the request with the config's timeout set as connect, read and
 * write timeout.
 */
package app.sdk.core

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig
import java.util.concurrent.TimeUnit

internal class ConfigInterceptor(private var type: Endpoint) : ExceptionSafeInterceptor() {
    private val tag = ConfigInterceptor::class.simpleName

    override fun proceedChain(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder
        val config = getServerConfig(type)
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url
        val configUrl = config.baseUrl.toHttpUrlOrNull()
        val group = originalUrl.newBuilder()
        // When baseUrl does not parse, the original URL is used unchanged, duplicate query values
        // included.
        if (configUrl != null) {
            // The config's port always replaces the original URL's port, including when the config
            // uses its scheme's default port.
            group.scheme(configUrl.scheme).host(configUrl.host).port(configUrl.port)
            // Clearing and then re-adding keeps only the first value for each name, so
            // ?a=1&a=2&b=3 becomes ?a=1&b=3.
            group.query(null)
            // Retrieve the existing query parameters
            val queryParameterNames = originalUrl.queryParameterNames.toList()
            for (name in queryParameterNames) {
                val values = originalUrl.queryParameterValues(name)
                group.addQueryParameter(name, values.first())
            }
        }
        requestBuilder = originalRequest.newBuilder().url(group.build())
        val requestBody = originalRequest.body
        val limitedBody: RequestBody? = truncateBody(requestBody, config.maxPayloadSizeInBytes)
        // A returned body is attached with post, which also sets the request method to POST.
        if (limitedBody != null) {
            requestBuilder.post(limitedBody)
        }
        val request = requestBuilder.build()
        Logger2.logDebug("intercept -> request: $request", tag)
        return chain.withConnectTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .withReadTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .withWriteTimeout(config.timeoutInMS, TimeUnit.MILLISECONDS)
            .proceed(request)
    }


    /**
     * Returns the first entry whose name matches the endpoint, or a default ServerConfig built
     * from the endpoint when none does.
     */
    fun getServerConfig(endpoint: Endpoint): ServerConfig {
        val dataStore = StoreProvider.instance.store.storage
        val generalConfig = GeneralConfigHolder().get() as GeneralConfig
        return generalConfig.serverConfigs.find { it ->
            it.name == endpoint
        }
            ?: ServerConfig(endpoint)
    }
}
