/*
 * Runs a repeating background job that reads stored tracking events by kind, sends them in batches
 * and reports each outcome as a Result on a flow. fetchFlow stores the flow's collector in
 * outputFlow and starts processEvents. processEvents waits sendInterval, re-reads the
 * configuration and passes "sample" to sendSamples and every other kind to sendLogEvents. Both
 * senders add challenge headers from resolveChallenge when the config asks for HashCash, then call
 * deleteEvents once a send succeeds. Errors are turned into SdkFailure values and emitted, not
 * thrown, and the outer loop restarts after a 10-second pause on anything that escapes.
 */
package app.sdk.core

import config3.GeneralConfig
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import network.result.Result
import ttp.orbu.sdk.constants.TTPErrorCode

internal class EventHandlerUseCase(
    val configurationRepository: ConfigRepository2,
    val getChallengeRepository: ResultSource,
    val challengeResolveRepository: ResultResolver,
    val eventRepository: CampaignStore,
    val sentEventRepository: SentEventRepository,
    val sessionIdRepository: LookupService,
    val loggingRepository: RemoteLogger,
    val sampleRepository: ErrorCodeValidator
) : FlowFetcher<TrackingEvent, SdkFailure> {
    /**
     * Stays null until fetchFlow's builder runs, and every emit goes through ?., so nothing is
     * emitted before collection starts. Each new collection of fetchFlow replaces it with its own
     * collector.
     */
    var outputFlow: FlowCollector<Result<TrackingEvent, SdkFailure>>? = null
    private val tag = EventHandlerUseCase::class.simpleName

    /**
     * Uses the first events entry whose eventType equals kind. If no entry matches, it throws with
     * argumentName "maxBatch", which handleError turns into SdkFailure.Left.
     */
    private fun getBatchSize(kind: String, savedConfig: GeneralConfig): Int {
        return savedConfig.events.find { it.eventType == kind }?.maxEventBatchSize
            ?: throw InvalidArgumentException(
                argumentName = "maxBatch",
                message = "Error getting maxEventBatchSize from configuration",
            )
    }

    /**
     * Runs one pass per counted sample and fetches up to maxBatch items per pass, but only the
     * first item is used. With a count of 3 and maxBatch 10 there are three fetches, each handling
     * one sample.
     */
    private suspend fun sendSamples(savedConfig: GeneralConfig) {
        // Declared outside the try so the TtpErrorFailure branch can reach the sample that was
        // being validated.
        var sample: SampleEvent? = null
        try {
            val maxBatch = getBatchSize("sample", savedConfig)
            var countSample = eventRepository.countItems("sample")
            Logger2.logDebug("Processing $countSample events for kind: sample", tag)
            while (countSample > 0) {
                val samples = eventRepository.fetchItems("sample", maxBatch)
                val sampleFromDb = samples.firstOrNull()
                // When the first item is missing or not a SampleEvent, the pass does nothing but
                // still counts down, so the loop always ends after countSample passes.
                if (sampleFromDb is SampleEvent) {
                    sample = sampleFromDb
                    val currentChallenge =
                        savedConfig.requestValidation.challengeType
                    val challengeEventModel =
                        resolveChallenge(currentChallenge, TelemetryKind.Sample)
                    sampleRepository.validate(
                        SampleData(
                            id = sample.id.toString(),
                            data = sample,
                            headers = challengeEventModel
                        )
                    )
                    deleteEvents(listOf(sample))
                    outputFlow?.emit(
                        Result.Success(
                            TrackingEvent.SentEvents(
                                kind = "sample",
                                events = listOf(sample.id.toString())
                            )
                        )
                    )
                }
                // Counts down by one per pass. sendLogEvents instead subtracts the real batch
                // size.
                countSample--
            }
        } catch (throwable: Throwable) {
            // Any failure ends the loop for this kind, so unsent samples wait until the next
            // cycle.
            when (throwable) {
                is InvalidArgumentException -> {
                    handleError(throwable)

                }

                is ResultSource.CodeFailure.InvalidCodeFailure,
                is ResultResolver.ValidationFailure.InvalidRequestFailure -> {
                    // emitFailure maps these two to GetChallengeError and ChallengeResolveError.
                    emitFailure(throwable as BaseException2)
                }

                is ErrorCodeValidator.ValidationFailure.TtpErrorFailure -> {
                    // If the failure happened before any sample was assigned, there is nothing to
                    // report, so nothing is emitted.
                    sample?.let { processSendSampleError(throwable, it) }
                        ?: return

                }

                else -> {
                    emitUnknownFailure()
                }
            }
        }
    }

    /**
     * Sends batches of up to maxBatch until the counted total is used up. With 25 stored and
     * maxBatch 10, batches of 10, 10 and 5 leave the count at 15, 5 and then 0.
     */
    private suspend fun sendLogEvents(kind: String, savedConfig: GeneralConfig) {
        // Kept outside the try so processSendLogError gets the batch that failed.
        val listEvent = mutableListOf<EventRecord<out Identifiable>>()
        try {
            val maxBatch = getBatchSize(kind, savedConfig)
            var countEvents = eventRepository.countItems(kind)
            Logger2.logDebug(
                "Processing $countEvents events for kind: $kind with maxBatchSize: $maxBatch",
                tag
            )
            while (countEvents > 0) {
                // The list is reused across passes. Without clearing it, earlier batches would be
                // sent and reported again.
                listEvent.clear()
                listEvent.addAll(
                    eventRepository.fetchItems(
                        kind = kind,
                        limit = maxBatch,
                    )
                )
                // Stops when the store returns nothing even though the count is still above zero.
                // Otherwise the count would lose 0 per pass and the loop would never end.
                if (listEvent.isEmpty()) {
                    break
                }

                val currentChallenge =
                    savedConfig.requestValidation.challengeType
                val challengeEventModel =
                    resolveChallenge(currentChallenge, TelemetryKind.Logs)
                // A null session map is replaced by an empty one, so no session headers are sent.
                val sessionIdMap = sessionIdRepository.fetchStrings(kind) ?: mapOf()
                val logParams = EventLogMapper.toLogParams(
                    events = listEvent,
                    type = kind,
                    challengeHeaders = challengeEventModel,
                    sessionIdHeaders = sessionIdMap
                )
                loggingRepository.log(logParams)
                deleteEvents(listEvent)
                outputFlow?.emit(
                    Result.Success(
                        TrackingEvent.SentEvents(
                            kind = kind,
                            events = listEvent.map { it.id.toString() }.toList()
                        )
                    )
                )
                // Subtracts the number of events actually fetched, which may be fewer than
                // maxBatch.
                countEvents -= listEvent.size
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is InvalidArgumentException -> {
                    handleError(throwable)
                }

                is ResultSource.CodeFailure.InvalidCodeFailure,
                is ResultResolver.ValidationFailure.InvalidRequestFailure -> {
                    emitFailure(throwable as BaseException2)
                }

                is RemoteLogger.LoggingException.LogDispatchFailure -> {
                    processSendLogError(throwable, listEvent, kind)
                }

                else -> {
                    emitUnknownFailure()
                }
            }
        }
    }

    /**
     * Handles each event on its own, so a failure on one event does not stop the rest. Both
     * reported errors carry event.sessionId as their type, and any other failure is ignored.
     */
    private suspend fun deleteEvents(eventsToDelete: List<EventRecord<out Identifiable>>) {

        eventsToDelete.forEach { event ->
            try {
                // If this throws IoFailure, addSentEvent is skipped for this event.
                eventRepository.exists(event.id)
                sentEventRepository.addSentEvent(event.toSummary())
            } catch (throwable: Throwable) {
                when (throwable) {
                    is CampaignStore.Failure.IoFailure -> {
                        outputFlow?.emit(
                            Result.Failure(
                                SdkFailure.DeleteEventError(
                                    id = event.id.toString(),
                                    type = event.sessionId
                                )
                            )
                        )
                    }

                    is SentEventRepository.Failure.SaveFailure -> {
                        outputFlow?.emit(
                            Result.Failure(
                                SdkFailure.AddSentEventError(
                                    id = event.id.toString(),
                                    type = event.sessionId
                                )
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * For an InvalidArgumentException both branches end in SdkFailure.Left, because emitFailure
     * maps that type to Left too.
     */
    private suspend fun handleError(throwable: InvalidArgumentException) {
        if (throwable.argumentName == "maxBatch") {
            outputFlow?.emit(Result.Failure(SdkFailure.Left))
        } else {
            emitFailure(throwable)
        }
    }

    /**
     * Only HashCash produces headers; any other configured type sends the request without them.
     * The fetched challenge can still report None, which also gives an empty map.
     */
    private suspend fun resolveChallenge(
        challengeType: ChallengeType,
        target: TelemetryKind
    ): Map<String, String> {
        if (challengeType != ChallengeType.HashCash) {
            return emptyMap()
        }
        val challengeResult = getChallengeRepository.fetchResult(target)
        if (challengeResult.challengeType == ChallengeType.None) {
            return emptyMap()
        }
        // The "seedId" argument name sends this failure through handleError's emitFailure branch,
        // not the "maxBatch" branch.
        val seedId = challengeResult.seedId
            ?: throw InvalidArgumentException(
                argumentName = "seedId",
                message = "Seed Id cannot be null"
            )
        val message = challengeResolveRepository.resolveMessage(challengeResult)
        // These three headers are passed as challengeHeaders for logs and as the headers of a
        // sample request.
        return mapOf(
            "challenge_id" to challengeResult.challengeType.typeId,
            "challenge_result" to message,
            "challenge_seed_id" to seedId.toString()
        )
    }

    /**
     * Exceptions of any other type are ignored and nothing is emitted.
     */
    private suspend fun emitFailure(exception: BaseException2) {
        when (exception) {
            is InvalidArgumentException -> {
                outputFlow?.emit(Result.Failure(SdkFailure.Left))
            }

            is ResultSource.CodeFailure -> {
                outputFlow?.emit(Result.Failure(SdkFailure.GetChallengeError(exception.code)))
            }

            is ResultResolver.ValidationFailure.InvalidRequestFailure -> {
                outputFlow?.emit(Result.Failure(SdkFailure.ChallengeResolveError(exception.error)))
            }

            else -> {}
        }
    }

    private suspend fun processSendSampleError(
        ttpError: ErrorCodeValidator.ValidationFailure.TtpErrorFailure,
        sampleFromDb: SampleEvent
    ) {
        // The first group of codes reports the error and then runs deleteEvents, the same step a
        // successful send takes. The second group only reports the error, so the sample stays for
        // the next cycle. Any other code is ignored.
        when (ttpError.ttpError) {
            TTPErrorCode.NotModified,
            TTPErrorCode.Forbidden,
            TTPErrorCode.NotFound,
            TTPErrorCode.InterceptorException,
            TTPErrorCode.Unknown,
            TTPErrorCode.IOException,
            TTPErrorCode.Exception,
            TTPErrorCode.RequestSizeLargerThanAllowed,
            TTPErrorCode.UnknownHostException,
            TTPErrorCode.BadRequest -> {
                outputFlow?.emit(
                    Result.Failure(
                        SdkFailure.SendSampleError(
                            id = sampleFromDb.id.toString(),
                            ttpErrorCode = ttpError.ttpError,
                        )
                    )
                )
                deleteEvents(listOf(sampleFromDb))
            }

            TTPErrorCode.Unauthorized,
            TTPErrorCode.RequestThrottledInternally,
            TTPErrorCode.InternalServer,
            TTPErrorCode.RateLimitExceeded,
            TTPErrorCode.Unavailable -> {
                outputFlow?.emit(
                    Result.Failure(
                        SdkFailure.SendSampleError(
                            id = sampleFromDb.id.toString(),
                            ttpErrorCode = ttpError.ttpError,
                        )
                    )
                )
            }

            else -> Unit
        }
    }

    private suspend fun processSendLogError(
        ttpError: RemoteLogger.LoggingException.LogDispatchFailure,
        listEvent: MutableList<EventRecord<out Identifiable>>,
        kind: String
    ) {
        // The ids are built before the split so the failure names every event in the batch.
        val eventIds = listEvent.map { it.id.toString() }.toList()
        when (val error = ttpError.ttpError.code) {
            TTPErrorCode.NotModified,
            TTPErrorCode.Forbidden,
            TTPErrorCode.NotFound,
            TTPErrorCode.InterceptorException,
            TTPErrorCode.Unknown,
            TTPErrorCode.IOException,
            TTPErrorCode.Exception,
            TTPErrorCode.RequestSizeLargerThanAllowed,
            TTPErrorCode.UnknownHostException,
            TTPErrorCode.BadRequest -> {
                outputFlow?.emit(
                    Result.Failure(
                        SdkFailure.SendLogError(
                            events = eventIds,
                            kind = kind,
                            ttpErrorCode = error
                        )
                    )
                )
                deleteEvents(listEvent)
            }

            TTPErrorCode.Unauthorized,
            TTPErrorCode.RequestThrottledInternally,
            TTPErrorCode.InternalServer,
            TTPErrorCode.RateLimitExceeded,
            TTPErrorCode.Unavailable -> {
                outputFlow?.emit(
                    Result.Failure(
                        SdkFailure.SendLogError(
                            events = eventIds,
                            kind = kind,
                            ttpErrorCode = error
                        )
                    )
                )
                // Only the last event's sessionId is checked. When it equals "sample", the whole
                // batch goes to deleteEvents.
                if (listEvent.isNotEmpty()) {
                    val sessionId = listEvent.last().sessionId
                    if (sessionId == "sample") {
                        deleteEvents(listEvent)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Uses two loops. The inner loop runs send cycles, and the outer loop restarts them after a
     * failure with a freshly read configuration.
     */
    private suspend fun processEvents() {
        while (coroutineContext.isActive) try {
            // If the stored config is not a GeneralConfig, the cast throws and the catch emits
            // SdkFailure.Down.
            var savedConfig = configurationRepository.get() as GeneralConfig
            while (coroutineContext.isActive) {
                // A sendInterval of 0 or less falls back to 10000 ms, while 30000 is used as is.
                // The delay comes first, so the first send happens one interval after start.
                val timeToDelay =
                    if (savedConfig.sendInterval <= 0) 10 * 1000L else
                        savedConfig.sendInterval
                delay(timeToDelay)
                // Re-read on every cycle so changes to the interval, batch sizes and challenge
                // type apply to the next round.
                savedConfig = configurationRepository.get() as GeneralConfig
                val keys = eventRepository.listKeys()
                if (keys.isNotEmpty()) {
                    keys.forEach { kind ->
                        // Loop for send events or samples, trigger deletion
                        if (kind == "sample") {
                            sendSamples(savedConfig)
                        } else {
                            sendLogEvents(kind, savedConfig)
                        }
                    }
                } else {
                    // Emitted on each cycle in which the store has no kinds at all.
                    outputFlow?.emit(Result.Success(TrackingEvent.NoEvent))
                }
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is ConfigRepository2.RepositoryException.UnknownTypeException -> {
                    outputFlow?.emit(Result.Failure(SdkFailure.Right))
                }

                is CampaignStore.Failure.ParseFailure -> {
                    outputFlow?.emit(Result.Failure(SdkFailure.Up))
                }

                else -> {
                    emitUnknownFailure()
                }
            }
            // Restart processing after a fixed pause
            delay(10 * 1000L)
            // Restarts after the pause by running the outer loop again; the new loop also re-reads
            // configuration from scratch.
        }
    }

    private suspend fun emitUnknownFailure() {
        // Used for any throwable that the callers do not match to a specific failure.
        outputFlow?.emit(Result.Failure(SdkFailure.Down))
    }

    /**
     * The flow is cold, so nothing runs until it is collected. Each collection runs processEvents
     * until it is cancelled and never completes on its own.
     */
    override suspend fun fetchFlow(): Flow<Result<TrackingEvent, SdkFailure>> = flow {
        outputFlow = this
        processEvents()
    }
}
