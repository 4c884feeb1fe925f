/*
 * Fetches a challenge for one telemetry target from the server and turns it into ChallengeData.
 * fetchResult times the network call and reads the API version through getChallengeVersion. It
 * passes a successful body to toChallengeResult. Every failure is logged and leaves as
 * InvalidCodeFailure, including server errors, unknown challenge ids and any other throwable.
 */
package app.sdk.core

import config3.Endpoint
import config3.GeneralConfig
import network.result.HttpResponse
import ttp.orbu.sdk.app.framework.network.request.challenge.ChallengeResponse
import ttp.orbu.sdk.constants.TTPErrorCode
import cyvidor.ChallengeApi

internal class GetExternalChallengeRepository(
    private val configHandler: Subscribable,
    private val networkManager: SuspendRequestRunner,
    private val challengeAPI: ChallengeApi,
    private val appId: String,
    private val appVersion: String,
) : ResultSource {
    private val tag = GetExternalChallengeRepository::class.simpleName

    override suspend fun fetchResult(target: TelemetryKind): ChallengeData {
        return runCatching {
            // The timer handle becomes the let parameter, and the timing record below reads it as
            // it.
            val challenge = ProfilingPerfUtils.getInstance().startTimer()
                .let {
                    networkManager.execute {
                        challengeAPI.getChallenge(
                            apiVersionPathParameter = getChallengeVersion(),
                            appId = this.appId,
                            targetResource = target.path,
                            appVersion = appVersion,
                        )
                    }.also { _ ->
                        val sdkTag = tag
                        // Runs after execute returns, so error responses are timed too, under a
                        // label that names the target.
                        ProfilingPerfUtils.getInstance().recordTiming("challengeAPI.networkRequest.target:$target", it, true, sdkTag)
                    }
                }
            when (challenge) {
                is HttpResponse.ErrorResponse -> {
                    // Keeps the server's error code so callers see it instead of Unknown.
                    throw ResultSource.CodeFailure.InvalidCodeFailure(
                        challenge.error.code,
                    )
                }

                is HttpResponse.SuccessResponse -> {
                    val challengeResponse = toChallengeResult(challenge.data)
                    Logger2.logDebug("challengeAPI data from server: $challengeResponse", tag)
                    challengeResponse
                }
            }
        }.getOrElse {
            // A failure already of this type, such as an error response or an unknown challengeId,
            // passes through with its code, and anything else becomes Unknown.
            val error = (it as? ResultSource.CodeFailure.InvalidCodeFailure) ?: ResultSource.CodeFailure.InvalidCodeFailure(
                code = TTPErrorCode.Unknown,
            )
            val sdkTag = tag
            Logger2.logError("Error while retrieving cloud configuration. ${error.code.name}. ${it.message}", sdkTag, it)
            throw error
        }
    }

    fun getChallengeVersion(): String {
        // Falls back to v1 when the CHALLENGE endpoint has no path parameter.
        val challengeVersion = ServerConfigStore(configHandler.get() as GeneralConfig).load(Endpoint.CHALLENGE).apiVersionPathParameter ?: "v1"
        return challengeVersion
    }

    fun toChallengeResult(response: ChallengeResponse): ChallengeData {
        val challengeType = ChallengeType.parse(response.challengeId) ?: throw ResultSource.CodeFailure.InvalidCodeFailure(
            code = TTPErrorCode.Exception,
        )

        // Each metadata field is null when the metadata block is absent.
        val seedId = response.challengeMetadata?.seedId
        val token = response.challengeMetadata?.token
        val serverTimestamp = response.challengeMetadata?.serverTimestamp?.parseIsoDate()
        val requestedLeadingZeros = response.challengeMetadata?.requestedLeadingZeros
        return ChallengeData(challengeType, seedId, token, serverTimestamp, requestedLeadingZeros)
    }
}
