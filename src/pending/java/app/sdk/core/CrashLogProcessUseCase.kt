package app.sdk.core

import kotlinx.coroutines.flow.flow
import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * Emits only error states. A fully successful run completes without emitting anything.
 */
internal class CrashLogProcessUseCase(
    private val fileTrackerRepository: FileStore,
    private val featureRepository: NameValidator,
    private val configurationRepository: ConfigRepository2,
    private val getChallengeRepository: ResultSource,
    private val resolveChallengeRepository: ResultResolver,
    private val crashLogRepository: FileStatusChecker,
    private val fileRepository: FolderLister,
    private val targetFiles: List<String>,
) : FlowUseCase {

    override suspend fun execute(
        params: Any?,
    ) = run {
        // A wrong params type throws here, before any flow is built.
        params as CrashLogBaseParams

        flow {
            // 0. We check if logs are enabled
            if (featureRepository.isNameEnabled(FeatureType.CrashlogFeature).not()) {
                return@flow
            }

            // 1. Check crash logs to send
            val filesToSend =
                fileRepository.getFolders(rootPath = params.path)
                    .filter { f -> targetFiles.any(f::endsWith) }

            var retry: Boolean

            val config = configurationRepository
                .get(CrashlogConfig::class) as CrashlogConfig

            // A whole round (tracking, challenge, send) repeats only after a retryable
            // FileStatusFailure. There is no round limit or delay.
            do {
                // Reset each round so that success or any other error ends the loop.
                retry = false

                val deltaList =
                    filesToSend.map { path ->
                        try {
                            fileTrackerRepository.updateFileChanges(
                                path = path,
                                isFolder = false,
                            )
                        } catch (e: Throwable) {
                            when (e) {
                                is FileStore.StoreException.UpdateFileError ->
                                    ErrorState2.FileTrackingError(e.isFolder)

                                else -> ErrorState2.Closed
                            }.also {
                                // The first tracking error ends the flow, and later files are not
                                // tracked.
                                emit(it)
                                return@flow
                            }
                        }
                    }

                // 2. Resolve challenge

                val pow =
                    try {
                        // The challenge is resolved again on every round, so a retried send
                        // carries a new result.
                        resolveChallenge(config.challengeType)
                    } catch (e: Throwable) {
                        val errorState: ErrorState2 =
                            when (e) {
                                is ResultSource.NetworkFailureException -> ErrorState2.NoNetwork(
                                    e.ttpError,
                                    CrashlogChallengeConfigParams(config.hashCashConfigParams.endPoint)
                                        .toParams(),
                                )

                                is ResultSource.ConfigSourceError -> ErrorState2.InvalidCrashLogConfig(
                                    e.type,
                                    CrashlogChallengeConfigParams(config.hashCashConfigParams.endPoint)
                                        .toParams(),
                                )

                                else -> ErrorState2.Closed
                            }

                        // The order is fixed: the specific state first, then the HashCashFailure
                        // marker.
                        emit(errorState)
                        emit(HashCashFailure)
                        return@flow
                    }

                // 3. Send file list

                val crashlogFileStatus = deltaList.map { item ->
                    if (item is Delta<*, *>) {
                        FileStatusList(
                            path = item.path,
                            isFolder = item.isFolder,
                            timestamp = item.deltaResult,
                        )
                    } else {
                        // Non-Delta items are cast to Path and sent as folders stamped with the
                        // current time. Any other type throws out of the flow.
                        FileStatusList(
                            path = item as Path,
                            isFolder = true,
                            timestamp = System.currentTimeMillis().toString(),
                        )
                    }
                }

                val data = CrashLog(crashlogFileStatus)

                val requestData = Encoder.default().encode(
                    data = data,
                    dataType = ModuleType.Crashlog,
                ).unwrap()

                try {
                    crashLogRepository.checkFileStatus(
                        crashlogData = requestData,
                        pow = pow,
                    )
                } catch (e: Throwable) {
                    val errorState: ErrorState2 =
                        when (e) {
                            is FileStatusChecker.ValidationException.FileStatusFailure ->
                                processSendCrashLogError(e)
                                    .also { retry = e.isRetryable }

                            is FileStatusChecker.ValidationException.NetworkFailure ->
                                ErrorState2.NoNetwork(
                                    e.ttpError,
                                    SendCrashLogServiceParams(config.statusQueryConfig.endPoint)
                                        .toParams(),
                                )

                            is FileStatusChecker.ValidationException.EncoderFailure ->
                                ErrorState2.CrashLogEncoderFailure(e.statusCode, e.cause)

                            is FileStatusChecker.ValidationException.SaveValidationFailure -> {
                                ErrorState2.CannotSaveCrashLogFailure(e.type)
                            }

                            is FileStatusChecker.ValidationException.DListLiveDecodingFailure,
                            is FileStatusChecker.ValidationException.WBResolverFailure,
                            is FileStatusChecker.ValidationException.InvalidWBConfig,
                            -> ErrorState2.Closed

                            else -> ErrorState2.Closed
                        }

                    // One state is emitted per failed send, so retrying rounds can emit several.
                    emit(errorState)
                }
            } while (retry)
        }
    }

    private suspend fun processSendCrashLogError(
        e: FileStatusChecker.ValidationException.FileStatusFailure,
    ): ErrorState2 =
        when (e.ttpError) {
            // For these codes, no file is saved.
            TTPErrorCode.Unavailable,
            TTPErrorCode.InternalServer,
            TTPErrorCode.RateLimitExceeded,
            TTPErrorCode.Unauthorized,
            TTPErrorCode.RequestThrottledInternally,
            -> ErrorState2.ImpossibleToSendCrashLogEvent(
                e.ttpError,
            )

            // For these codes, every reported path is saved. The first SaveFileError stops the
            // remaining saves.
            TTPErrorCode.NotModified,
            TTPErrorCode.Forbidden,
            TTPErrorCode.UnknownHostException,
            TTPErrorCode.BadRequest,
            TTPErrorCode.Exception,
            TTPErrorCode.IOException,
            TTPErrorCode.NotFound,
            TTPErrorCode.RequestSizeLargerThanAllowed,
            TTPErrorCode.Unknown,
            TTPErrorCode.InterceptorException,
            -> {
                try {
                    e.fileStatusList.forEach {
                        val path = it.path

                        fileTrackerRepository.saveFile(
                            path = path,
                            isFolder = it.isFolder,
                        )
                    }
                    ErrorState2.InvalidCrashlogService(
                        e.ttpError,
                    )
                } catch (throwable: Throwable) {
                    when (throwable) {
                        is FileStore.StoreException.SaveFileError ->
                            ErrorState2.UpdateFileChangesErrorAfterInvalidCrashlogService(
                                e.ttpError,
                            )

                        else -> ErrorState2.Closed
                    }
                }
            }
        }

    /**
     * None yields an empty map and makes no request.
     */
    private suspend fun resolveChallenge(
        pow: ChallengeType,
    ): Map<String, String> =
        when (pow) {
            ChallengeType.None -> mapOf()
            ChallengeType.HashCash -> {
                val resolvedCallback = getChallengeRepository.fetchResult(
                    target = ChallengeTarget.Sample,
                )

                when (resolvedCallback.challengeType) {
                    // The fetched result can itself say None, which also gives an empty map.
                    ChallengeType.None -> mapOf()
                    else -> {
                        // A missing seed throws. The catch in execute maps this to Closed.
                        val seedId =
                            resolvedCallback.seedId ?: throw InvalidArgumentException(
                                argument = "seedId",
                                reason = "Seed Id cannot be null",
                            )

                        // Three entries, for example challenge_id, challenge_result and
                        // challenge_seed_id.
                        mapOf(
                            "challenge_id" to resolvedCallback.challengeType.typeId,
                            "challenge_result" to resolveChallengeRepository.resolveMessage(
                                challenge = resolvedCallback,
                            ),
                            "challenge_seed_id" to seedId.toString(),
                        )
                    }
                }
            }
        }
}
