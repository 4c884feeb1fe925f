/*
 * Sends tracked crash-log files as one flow that emits only failures, and only when the crashLog
 * feature is on. It lists the files under params.basePath whose names end with a target suffix and
 * loads each file's tracked delta from the file store. It then builds challenge headers from the
 * general config's challenge type and passes the headers and deltas together to the crash-log
 * checker. Each stage maps its own throwables to an ErrorState2, and the first failure ends the
 * flow. For some send error codes, the files that the error reports are saved back to the file
 * store.
 */
package app.sdk.core

import config3.GeneralConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.result.Result
import ttp.orbu.sdk.constants.TTPErrorCode

internal class CrashLogProcessUseCase(
    private val fileTrackerRepository: FileStore,
    private val featureRepository: NameValidator,
    private val configurationRepository: ConfigRepository2,
    private val getChallengeRepository: ResultSource,
    private val resolveChallengeRepository: ResultResolver,
    private val crashLogRepository: FileStatusChecker,
    private val fileRepository: FolderLister,
    private val targetFiles: List<String>,
) : FlowUseCase<CrashLogBaseParams, FileChangeResult, ErrorState2> {

    override suspend fun execute(
        params: CrashLogBaseParams,
    ): Flow<Result<FileChangeResult, ErrorState2>> = run {
        flow {
            // 0. We check if logs are enabled
            if (featureRepository.validate("crashLog").not()) {
                // With the feature off, the flow completes without emitting anything.
                return@flow
            }

            // 1. Check crash logs to send: every file below the crash-log folder, kept by its name
            val filesToSend =
                fileRepository.listSubfolders(params.basePath, emptyList())
                    .filter { f -> targetFiles.any(f::endsWith) }

            // This cast is outside every try, so a stored config of another type throws a
            // ClassCastException out to the collector instead of becoming an ErrorState2.
            val config = configurationRepository.get() as GeneralConfig

            // One round: tracking, challenge, send.
            run {
                val deltaList =
                    filesToSend.map { path ->
                        try {
                            // Every load uses allowRetry false. The first file that fails emits
                            // its error and ends the flow, and the files loaded before it are not
                            // revisited.
                            fileTrackerRepository.loadFile(
                                filePath = path,
                                allowRetry = false,
                            )
                        } catch (e: Throwable) {
                            // Only LoadFileError keeps the file path and retry flag; every other
                            // throwable becomes Closed.
                            val errorState: ErrorState2 = when (e) {
                                is FileStore.StoreException.LoadFileError ->
                                    ErrorState2.UpdateFileChangesError(e.filePath, e.allowRetry)

                                else -> ErrorState2.Closed
                            }
                            emit(Result.Failure(errorState))
                            return@flow
                        }
                    }

                // 2. Resolve challenge

                val pow =
                    try {
                        // Headers are built only after every delta has loaded, so no challenge is
                        // fetched when any file fails.
                        resolveChallenge(config.requestValidation.challengeType)
                    } catch (e: Throwable) {
                        val errorState: ErrorState2 =
                            when (e) {
                                is ResultSource.CodeFailure -> ErrorState2.GetChallengeError(e.code)

                                is ResultResolver.ValidationFailure -> ErrorState2.ChallengeResolveError(e.error)

                                else -> ErrorState2.Closed
                            }

                        emit(Result.Failure(errorState))
                        return@flow
                    }

                // 3. Send file list: each file's delta, with the challenge's headers

                try {
                    // A successful send emits nothing, and the flow then completes.
                    crashLogRepository.validate(
                        CrashlogData(
                            headers = pow,
                            data = deltaList,
                        )
                    )
                } catch (e: Throwable) {
                    val errorState: ErrorState2 =
                        when (e) {
                            is FileStatusChecker.ValidationException.FileStatusFailure ->
                                processSendCrashLogError(e)

                            else -> ErrorState2.Closed
                        }

                    emit(Result.Failure(errorState))
                }
            }
        }
    }

    /**
     * Maps a failed send's TTP error code to an ErrorState2, and saves the reported files back to
     * the store for the second group of codes only.
     */
    private suspend fun processSendCrashLogError(
        e: FileStatusChecker.ValidationException.FileStatusFailure,
    ): ErrorState2 =
        when (e.ttpError) {
            // This when has no else branch, so these two groups must together cover every
            // TTPErrorCode, and a new code has to join one of them. This first group leaves the
            // file store untouched.
            TTPErrorCode.Unavailable,
            TTPErrorCode.InternalServer,
            TTPErrorCode.RateLimitExceeded,
            TTPErrorCode.Unauthorized,
            TTPErrorCode.RequestThrottledInternally,
            -> ErrorState2.ImpossibleToSendCrashLogEvent(
                e.ttpError,
            )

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
                    // Each reported status is saved with allowRetry set to its isFolder flag. If
                    // one save throws, the saves before it stay in place.
                    e.fileStatusList.forEach {
                        val path = it.path

                        fileTrackerRepository.saveFile(
                            filePath = path,
                            allowRetry = it.isFolder,
                        )
                    }
                    ErrorState2.InvalidCrashlogService(
                        e.ttpError,
                    )
                } catch (throwable: Throwable) {
                    // A SaveFileError still reports the original TTP code; any other throwable
                    // becomes Closed.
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
     * Turns the configured challenge type into request headers: an empty map when no challenge is
     * needed, otherwise the three challenge entries.
     */
    private suspend fun resolveChallenge(
        pow: ChallengeType,
    ): Map<String, String> =
        when (pow) {
            ChallengeType.None -> mapOf()
            ChallengeType.HashCash -> {
                // Only HashCash contacts the challenge source, and the fetched result can still
                // turn the challenge off by carrying ChallengeType.None.
                val resolvedCallback = getChallengeRepository.fetchResult(
                    data = TelemetryKind.Sample,
                )

                when (resolvedCallback.challengeType) {
                    ChallengeType.None -> mapOf()
                    else -> {
                        // A missing seed id throws, and execute's catch maps that throwable like
                        // any other failure of this step.
                        val seedId =
                            resolvedCallback.seedId ?: throw InvalidArgumentException(
                                argumentName = "seedId",
                                message = "Seed Id cannot be null",
                            )

                        // Example: a fetched challenge with seedId 42 gives challenge_seed_id
                        // "42", next to its type id and the resolver's answer.
                        mapOf(
                            "challenge_id" to resolvedCallback.challengeType.typeId,
                            "challenge_result" to resolveChallengeRepository.resolveMessage(
                                challengeData = resolvedCallback,
                            ),
                            "challenge_seed_id" to seedId.toString(),
                        )
                    }
                }
            }
        }
}
