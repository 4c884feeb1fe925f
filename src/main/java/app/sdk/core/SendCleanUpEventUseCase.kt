/*
 * Sends one cleanup telemetry event carrying a reason code and a return code, with challenge
 * headers attached when the challenge type needs them. load first resolves the challenge through
 * resolveChallenge, which may fetch challenge data and compute its answer. It then maps the event
 * with EventLogMapper and passes it to the remote logger. No exception leaves load; each failure
 * is turned into a StateTokens value inside Result.Failure.
 */
package app.sdk.core

import network.result.Result

internal class SendCleanUpEventUseCase(
    private val loggingRepository: RemoteLogger,
    private val getChallengeRepository: ResultSource,
    private val challengeResolveRepository: ResultResolver
) : DataSource<CleanupParams, Unit, StateTokens> {
    override suspend fun load(params: CleanupParams): Result<Unit, StateTokens> =
        try {
            // This runs before the event is built, so a challenge failure means nothing is logged.
            val challengeInfo = resolveChallenge(params.challengeType)
            val logParams = EventLogMapper.toLogParams(
                events = listOf(
                    CleanupEvent(
                        metadata = CleanupEvent.Metadata(
                            reasonCode = params.reasonCode,
                            resultCode = params.returnCode,
                        ),
                    ),
                ),
                type = "cleanup",
                challengeHeaders = challengeInfo,
            )
            loggingRepository.log(logParams)
            Result.Success(Unit)
        } catch (e: Throwable) {
            // Branches are checked in order. InvalidCodeFailure and InvalidArgumentException,
            // including the missing seed id thrown by resolveChallenge, both map to Running, and
            // any unlisted throwable yields Failed.
            when (e) {
                is ConfigRepository2.RepositoryException -> Result.Failure(StateTokens.Ready)
                is ResultResolver.ValidationFailure.InvalidRequestFailure -> Result.Failure(StateTokens.Paused)
                is ResultSource.CodeFailure.InvalidCodeFailure,
                is InvalidArgumentException -> Result.Failure(StateTokens.Running)

                is RemoteLogger.LoggingException.LogDispatchFailure -> Result.Failure(StateTokens.Stopping)
                else -> Result.Failure(StateTokens.Failed)
            }
        }

    /**
     * Only HashCash asks the repository for challenge data; every other type yields no headers.
     */
    internal suspend fun resolveChallenge(type: ChallengeType): Map<String, String> {
        return when (type) {
            ChallengeType.HashCash -> {
                val resource = getChallengeRepository.fetchResult(TelemetryKind.Logs)
                // The fetched resource can still report None, in which case no challenge is solved
                // and no headers are added.
                if (resource.challengeType == ChallengeType.None) {
                    emptyMap()
                } else {
                    // A null seedId stops here, before the resolver is called. The elvis result is
                    // discarded, so the line acts only as a null check.
                    resource.seedId ?: throw InvalidArgumentException(
                        argumentName = "seedId",
                        message = "Seed Id cannot be null"
                    )
                    val result = challengeResolveRepository.resolveMessage(
                        challengeData = resource,
                    )
                    // challenge_id is taken from the fetched resource's challenge type, not from
                    // the requested type.
                    mapOf(
                        "challenge_id" to resource.challengeType.typeId,
                        "challenge_result" to result,
                        "challenge_seed_id" to resource.seedId.toString(),
                    )
                }
            }

            else -> {
                emptyMap()
            }
        }
    }
}
