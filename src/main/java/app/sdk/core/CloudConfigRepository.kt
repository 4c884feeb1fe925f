/*
 * Fetches this app's code configuration through the request runner and turns a successful response
 * into a signed artefact. Every failure, whether an error response or a thrown exception, leaves
 * as a logged ConfigFetchFailure.
 */
package app.sdk.core

import config3.ConfigType
import network.result.HttpResponse
import ttp.orbu.sdk.constants.TTPErrorCode
import cyvidor.ConfigApi

internal class CloudConfigRepository(
    private val api: ConfigApi,
    private val appId: String,
    private val networkManager: SuspendRequestRunner
) : ConfigFetcher {
    override suspend fun fetchConfig(): SignedArtefact {
        return try {
            val response =
            networkManager.execute { api.getOrbuCodeConfig(appId) }
            when (response) {
                is HttpResponse.ErrorResponse -> throw ConfigFetcher.ConfigFetchError.ConfigFetchFailure(
                    ConfigType.OrbuCodeType, response.error.code
                )
                is HttpResponse.SuccessResponse -> response.data.toManifest()
            }
        } catch (t: Throwable) {
            // The failure thrown for an error response is caught here too, so it is rethrown with
            // its server error code intact. Any other throwable is wrapped with the Unknown code.
            val error = if (t is ConfigFetcher.ConfigFetchError.ConfigFetchFailure) {
                t
            } else {
                ConfigFetcher.ConfigFetchError.ConfigFetchFailure(
                    ConfigType.OrbuCodeType, TTPErrorCode.Unknown
                )
            }
            Logger2.logError("Error while retrieving cloud configuration. ${error.errorCode.name}. ${t.message}", configFetcherTag, t)
            throw error
        }
    }
}
