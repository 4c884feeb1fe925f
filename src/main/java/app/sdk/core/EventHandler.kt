/*
 * Buffers, filters and uploads telemetry events, deleting each from local storage once the upload
 * is settled. Events arrive through cacheEvent and are held in memory until initialize supplies
 * the repositories and sets ready; after that, shouldSaveEvent decides per event whether it is
 * stored. send walks every stored event name, uploading regular kinds page by page as logs and
 * "sample" events as a binary upload followed by a metadata log. Either path may first fetch and
 * solve a HashCash challenge whose answer travels as request headers. Events accepted or rejected
 * for good by the server are deleted and recorded as sent, which later frequency checks read.
 */
package app.sdk.core

import app.sdk.core.Logger2.DelegatingLogger.logDebug
import app.sdk.core.Logger2.DelegatingLogger.logError
import app.sdk.core.TelemetryKind.Logs
import app.sdk.core.TelemetryKind.Sample
import config3.EventSetting
import config3.GeneralConfig
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import network.result.HttpResponse
import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * The repository fields are lateinit, so initialize must run before send, activateScheduler or a
 * save to storage; cacheEvent avoids storage until ready is true.
 */
internal class EventHandler {
    private lateinit var eventsRepository: ItemRepository
    private lateinit var sentEventsRepository: ConfigRepository
    private lateinit var loggingRepository: LogSink
    private lateinit var sessionIdManager: SessionTracker
    private lateinit var samplingRepository: UploadClient
    private lateinit var getChallengeRepository: ResultSource
    private lateinit var challengeResolverRepository: ResultResolver
    private lateinit var eventSettingList: List<EventSetting>
    
    @Volatile
    internal var ready = false
    private val tag = EventHandler::class.simpleName
    private val pendingEvents = mutableListOf<EventRecord<out Identifiable>>()
    private var schedulerJob: Job? = null
    /**
     * Read from the general config when the handler is built; updateConfigProperties overwrites
     * this and challengeType afterwards.
     */
    internal var sessionTimeout = (GeneralConfigHolder().get() as GeneralConfig).sendInterval
    private var challengeType = (GeneralConfigHolder().get() as GeneralConfig).requestValidation.challengeType
    private val schedulerEnabled = AtomicBoolean()
    private var logId = "logId1"

    /**
     * Each buffered event goes through saveEvent, so frequency filtering still applies to events
     * cached before initialization.
     */
    @Synchronized
    internal fun clearCache() {
        // Synchronized so the drain does not overlap another clearCache or cacheEvent call.
        pendingEvents.forEach { saveEvent(it) }
        pendingEvents.clear()
        logDebug("Clear cache", tag)
    }

    internal fun initialize(eventsRepository: ItemRepository,
                            sentEventsRepository: ConfigRepository,
                            loggingRepository: LogSink,
                            sessionIdManager: SessionTracker,
                            samplingRepository: UploadClient,
                            getChallengeRepository: ResultSource,
                            challengeResolverRepository: ResultResolver,
                            eventSettingList: List<EventSetting> = (GeneralConfigHolder().get() as GeneralConfig).events
    ) {
        this.eventsRepository = eventsRepository
        this.sentEventsRepository = sentEventsRepository
        this.loggingRepository = loggingRepository
        this.sessionIdManager = sessionIdManager
        this.samplingRepository = samplingRepository
        this.getChallengeRepository = getChallengeRepository
        this.challengeResolverRepository = challengeResolverRepository
        this.eventSettingList = eventSettingList
        // ready is set before the drain so cacheEvent calls from now on store directly instead of
        // adding to pendingEvents.
        ready = true
        clearCache()
    }

    /**
     * An exception from any kind, such as a null challenge seed, stops the remaining kinds for
     * this round, but rescheduling below still happens.
     */
    internal suspend fun send() {
        try {
            eventsRepository.getNames().forEach {
                when (it) {
                    "sample" -> { sendSampleEvents() }
                    else -> sendRegularEvents(it)
                }
            }
        } catch (e: Throwable) {
            logError("Error when sending events", tag, e)
        }

        // Only reschedules while the flag set by activateScheduler is true.
        if (schedulerEnabled.get()) {
            schedulerJob = schedule(CoroutineScope(LazyDispatchers.ioDispatcher.value))
            logDebug("Reschedule event handling", tag)
        }
    }

    /**
     * Kinds with no matching setting are skipped and remain stored. Recursion drains the kind one
     * page at a time: with maxBatchSize 50 and 120 stored events, pages of 50, 50 and 20 are sent,
     * stopping early on the first failed page.
     */
    private suspend fun sendRegularEvents(eventKind: String) {
        val maxBatchSize = eventSettingList.find {
            it.eventType == eventKind
        }?.maxEventBatchSize ?: return

        logDebug("event maxBatchSize is:$maxBatchSize for event kind:$eventKind", tag)
        val eventsToSend = eventsRepository.findPage(maxBatchSize, eventKind)
        if (eventsToSend.isEmpty()) {
            return
        }

        logDebug("Sending regular events ... $eventsToSend", tag)
        val isSuccess = sendEvents(eventsToSend)

        if (!isSuccess) {
            return
        }

        // In case there are remaining events
        val eventCount = eventsRepository.countByName(eventKind)
        if (eventCount > 0) {
            sendRegularEvents(eventKind)
        }
        logDebug("Send ${eventsToSend.size} regular events successfully", tag)
    }

    private suspend fun sendEvents(eventsToSend: List<EventRecord<out Identifiable>>): Boolean {
        // One request is made per sessionId value, each with its own freshly solved challenge
        // headers; the first failing group returns false and later groups are not sent.
        val eventsGroups = eventsToSend.groupBy { it.sessionId }

        eventsGroups.forEach { (key, events) ->
            logDebug("Check if a challenge needs to be resolve in order to send the logs", tag)
            val challengeHeaders = resolveChallenge(Logs)
            val sessionHeader = sessionIdManager.getParamsForSessionId(key)

            val logParams = EventLogMapper.toLogParams(
                events = events,
                type = key,
                challengeHeaders = challengeHeaders,
                sessionIdHeaders = sessionHeader.orEmpty(),
                logId = logId
            )
            loggingRepository.submit(logParams).let { when (it) {
                is HttpResponse.SuccessResponse<*> -> {
                    markEventsSent(events)
                }
                is HttpResponse.ErrorResponse<*> -> {
                    // A request-size error or an unlisted code still deletes the events, so they
                    // are never retried. Unauthorized and throttling codes leave them stored for a
                    // later round.
                    when (it.error.code) {
                        TTPErrorCode.RequestSizeLargerThanAllowed -> markEventsSent(events)
                        TTPErrorCode.Unauthorized, TTPErrorCode.RequestThrottledInternally, TTPErrorCode.RateLimitExceeded -> return false
                        else -> { markEventsSent(events) }
                    }

                    logDebug("Fail to send events", tag)
                    return false
                }
            } }
        }
        return true
    }

    private suspend fun sendSampleEvents() {
        val maxBatchSize = eventSettingList.find {
            it.eventType == "sample"
        }?.maxEventBatchSize ?: return

        // Only the first record of the page is uploaded per call; remaining samples are handled by
        // the recursion in sendSampleEvent.
        val samplesToSend = eventsRepository.findPage(maxBatchSize, "sample").firstOrNull()
        if (samplesToSend !is SampleEvent) { return }
        sendSampleEvent(samplesToSend)
    }

    private suspend fun sendSampleEvent(sampleEvent: SampleEvent) {
        logDebug("Sending sampleEvent event: $sampleEvent", tag)

        // A failed challenge leaves the sample stored for a later attempt.
        val challengeHeaders = try {
            resolveChallenge(Sample)
        } catch (t: Throwable) {
            return
        }

        samplingRepository.send(sampleEvent.id.toString(), sampleEvent.metadata.data.toByteArray(), sampleEvent.metadata.bucketId, challengeHeaders).let {
            when (it) {
                is HttpResponse.SuccessResponse<*> -> {  }
                is HttpResponse.ErrorResponse<*> -> {
                    when (it.error.code) {
                        TTPErrorCode.RequestSizeLargerThanAllowed -> markEventsSent(listOf(sampleEvent))
                        TTPErrorCode.Unauthorized, TTPErrorCode.RequestThrottledInternally, TTPErrorCode.RateLimitExceeded -> return
                        else -> { markEventsSent(listOf(sampleEvent)) }
                    }

                    logError("Fail to send sample events", tag)
                    return
                }
            }
        }

        // The payload has already been uploaded, so the follow-up log carries only the metadata
        // with an empty data field.
        sampleEvent.metadata.data = ""
        val isSuccess = sendEvents(listOf(sampleEvent))

        // If the metadata log fails, the sample is deleted anyway, since its binary upload already
        // succeeded.
        if (!isSuccess) { markEventsSent(listOf(sampleEvent)) }
        // In case there are remaining events
        if (eventsRepository.countByName("sample") > 0) { sendSampleEvents() }
        logDebug("Send sample events successfully", tag)
    }

    /**
     * Only HashCash produces headers; any other configured type, or a server reply of None, sends
     * no challenge headers.
     */
    private suspend fun resolveChallenge(telemetryKind: TelemetryKind): Map<String, String> {
        if (challengeType != ChallengeType.HashCash) {return emptyMap()}
        val getChallengeResult = getChallengeRepository.fetchResult(telemetryKind)
        if (getChallengeResult.challengeType == ChallengeType.None) { return emptyMap() }
        // The seed id is required for the challenge_seed_id header, so its absence throws rather
        // than sending an incomplete challenge.
        if (getChallengeResult.seedId == null) { throw SdkException ("Challenge seed id cannot be null") }
        val resolvedChallenge = challengeResolverRepository.resolveMessage(getChallengeResult)
        
        return mapOf(
            "challenge_id" to getChallengeResult.challengeType.typeId,
            "challenge_result" to resolvedChallenge,
            "challenge_seed_id" to getChallengeResult.seedId.toString()
        )
    }

    /**
     * The previous job is cancelled and joined first so two scheduled runs do not exist at once.
     * Passing false still schedules one run but stops send from rescheduling after it.
     */
    internal suspend fun activateScheduler(schedulerEnabled: Boolean = true) {
        schedulerJob?.cancelAndJoin()
        this.schedulerEnabled.set(schedulerEnabled)
        schedulerJob = schedule(CoroutineScope(LazyDispatchers.ioDispatcher.value))
        logDebug("Scheduler activated", tag)
    }

    /**
     * Deleting from eventsRepository and recording a summary in sentEventsRepository go together;
     * OnceMode and Timed checks in shouldSaveEvent rely on that summary.
     */
    private fun markEventsSent(events: List<EventRecord<out Identifiable>>) {
        events.forEach {
            eventsRepository.deleteById(it.id)
            sentEventsRepository.set(it.toSummary())
        }
    }

    internal fun updateConfigProperties(
        eventSettingList: List<EventSetting>,
        logId: String?,
        sessionTimeout: Long,
        challengeType: ChallengeType
    ) {
        this.eventSettingList = eventSettingList
        // A null logId falls back to the same default the field starts with.
        this.logId = logId ?: "logId1"
        this.sessionTimeout = sessionTimeout
        this.challengeType = challengeType
        logDebug("Finishes updateConfigProperties", tag)
    }

    private fun saveEvent(event: EventRecord<out Identifiable>) {
        if (!shouldSaveEvent(event)) {
            logDebug("Skip process new event to DB due to frequency: ${event.sessionId}", tag)
            return
        }
        eventsRepository.set(event)
        logDebug("Saves new event to DB: ${event.sessionId}", tag)
    }

    private fun shouldSaveEvent(event: EventRecord<out Identifiable>): Boolean {
        // The setting whose eventType equals the event's sessionId wins; without one, the event's
        // own source value serves as the frequency.
        val reportingFrequency = eventSettingList.find {
            it.eventType == event.sessionId
        }?.reportingFrequency ?: event.source
        logDebug("event frequency is: ${event.source} for event kind: ${event.sessionId}", tag)

        return when (reportingFrequency) {
            is SamplingMode.AlwaysMode -> true
            is SamplingMode.NeverMode -> false
            is SamplingMode.Sample -> SecureRandom().run { (nextInt(reportingFrequency.size) == 0) }
            SamplingMode.OnceMode -> { sentEventsRepository.findByKey(event.sessionId) == null }
            is SamplingMode.Timed -> {
                // No earlier summary means the event has never been sent, so it is saved.
                // Otherwise it is saved only after the window: last sent at 1000 with duration 500
                // saves an event stamped 1600 but skips one at 1400.
                val alreadySent = sentEventsRepository.findByKey(event.sessionId) ?: return true
                alreadySent.lastSentDate.time + reportingFrequency.duration < event.timestamp.time
            }
        }
    }

    @Synchronized
    internal fun cacheEvent(event: EventRecord<out Identifiable>) {
        // Before initialization the events stay in memory only, so they are lost if initialize is
        // never called.
        if (!ready) {
            pendingEvents.add(event)
            // The oldest buffered event is dropped once the list reaches 80 entries, so at most 79
            // are kept.
            if (pendingEvents.size >= 80) {
                pendingEvents.removeFirst()
            }
            logDebug("Cache event ${event.sessionId}", tag)
        } else {
            saveEvent(event)
        }
    }

    companion object {
    }
}
