package app.sdk.core

import config3.ConfigType
import config3.Endpoint
import config3.GeneralConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends client version and platform parameters to every outgoing request, and on a 4xx reply
 * resets the stored configuration endpoint to the base URL taken from the general config.
 */
internal class ServerConfigInterceptor(
    val configurationParams: ConfigurationParams,
    val serverConfigManager: SessionStore,
) : ExceptionSafeInterceptor() {
    override fun proceedChain(chain: Interceptor.Chain): Response {
        val configurationParams = this.configurationParams
        val request = chain.request()
        val urlBuilder = request.url.newBuilder()
            .addQueryParameter("app_version", configurationParams.appVersion)
            .addQueryParameter("platform", configurationParams.platform)
            .addQueryParameter("os_version", configurationParams.osVersion)
            .addQueryParameter("ttp_version", configurationParams.ttpVersion)
            .addQueryParameter("current_version", configurationParams.currentVersion)

        // The parameter is added only when the experiment group is non-blank, so a whitespace-only
        // value never reaches the server.
        configurationParams.experimentGroup?.takeIf { it.trim().isNotEmpty() }?.let {
            urlBuilder.addQueryParameter("experiment_group", configurationParams.experimentGroup)
        }

        val rewrittenRequest = request.newBuilder()
            .url(urlBuilder.build())
            .build()
        Logger2.logDebug("ServerConfigInterceptor - request: $rewrittenRequest")
        val response = chain.proceed(rewrittenRequest)
        val code = response.code
        // Any client error counts as a sign that the stored endpoint is stale; the response itself
        // is still returned unchanged.
        if (code in 400..499) {
            val config = SdkConfig.getConfig(ConfigType.GeneralType) as? GeneralConfig
            val serverConfig = config?.serverConfigs?.find { it.name == Endpoint.CONFIGURATION }
            if (serverConfig != null) {
                // The loaded entry is copied with the general config's base URL and that copy is
                // what gets passed to delete.
                serverConfigManager.load(Endpoint.CONFIGURATION)
                    .copy(baseUrl = serverConfig.baseUrl)
                    .also(serverConfigManager::delete)
            }
        }
        return response
    }


    /**
     * Changes the shared params object, so every later request through this interceptor sends the
     * new version.
     */
    fun setCurrentVersion(currentVersion: String) {
        configurationParams.currentVersion = currentVersion
    }
}
