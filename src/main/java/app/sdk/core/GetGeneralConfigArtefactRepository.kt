/*
 * Fetches the general configuration for one app id through the request runner and turns a
 * successful response into a signed artefact. Every failure, whether an HTTP error or an
 * exception, is logged and surfaces as a ConfigFetchFailure tagged with the general config type.
 */
package app.sdk.core

import config3.ConfigType
import network.result.HttpResponse
import ttp.orbu.sdk.constants.TTPErrorCode
import cyvidor.ConfigApi

/**
 * Retrieves the general configuration as a [SignedArtefact]
 */
internal class GetGeneralConfigArtefactRepository(
    private val api: ConfigApi,
    private val appId: String,
    private val networkManager: SuspendRequestRunner
) : ConfigFetcher {
    private val logTag = ConfigFetcher::class.simpleName

    override suspend fun fetchConfig(): SignedArtefact {
        return try {
            val response = networkManager.execute {
                api.getConfig(appId)
            }

            when (response) {
                is HttpResponse.SuccessResponse -> {
                    response.data.toManifest()
                }

                is HttpResponse.ErrorResponse -> {
                    // This throw is caught by the catch below, which logs it and rethrows the same
                    // object.
                    throw ConfigFetcher.ConfigFetchError.ConfigFetchFailure(
                        configType = ConfigType.GeneralType,
                        errorCode = response.error.code
                    )
                }
            }
        } catch (t: Throwable) {
            // Keeps an existing failure and its error code; anything else, such as a network
            // exception or an error thrown by toManifest, is reported with the Unknown error code.
            val cause = if (t is ConfigFetcher.ConfigFetchError.ConfigFetchFailure) {
                t
            } else {
                ConfigFetcher.ConfigFetchError.ConfigFetchFailure(
                    configType = ConfigType.GeneralType,
                    errorCode = TTPErrorCode.Unknown
                )
            }
            Logger2.logError(
                message = "Error while retrieving cloud configuration. ${cause.errorCode.name}. ${t.message}",
                tag = logTag,
                e = t
            )
            throw cause
        }
    }
}
