/*
 * An OkHttp interceptor that rewrites each outgoing request URL. It appends app, platform, OS and
 * SDK version query parameters, plus the version of the general config currently held, and then
 * forwards the rebuilt request down the chain.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import okhttp3.Interceptor
import okhttp3.Response

internal class ServerConfigInterceptor3 (
    private val appVersion: String,
    private var experimentGroup: String,
    private val osVersion: String,
    private val ttpVersion: String
) : ExceptionSafeInterceptor() {

    override fun proceedChain(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalHttpUrl = request.url

        val urlBuilder = originalHttpUrl.newBuilder()
        urlBuilder.apply {
            addQueryParameter("app_version", appVersion)
            addQueryParameter("platform", "android")
            addQueryParameter("os_version", osVersion)
            addQueryParameter("ttp_version", ttpVersion)
            addQueryParameter("current_version", currentVersion())
            // A blank group adds no parameter. Otherwise the value is trimmed, so " b " is sent as
            // experiment_group=b.
            if (experimentGroup.isNotBlank())
                addQueryParameter("experiment_group", experimentGroup.trim())
        }
        val httpUrl = urlBuilder.build()

        val requestBuilder = request.newBuilder()
        requestBuilder.url(httpUrl)
        val req = requestBuilder.build()

        Logger2.logDebug("ServerConfigInterceptor - request: $req")

        return chain.proceed(req)
    }

    /**
     * Reads the shared companion config through a throwaway holder, so the version reflects the
     * latest register or reset.
     */
    private fun currentVersion(): String {
        GeneralConfigHolder().apply {
            val config = get() as GeneralConfig
            return config.version.toString()
        }
    }
}
