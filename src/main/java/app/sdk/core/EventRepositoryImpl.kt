/*
 * Stores events through eventDao and reads them back as EventRecord objects through
 * eventsRegistry. It also decides whether an event should be reported, using the sampling mode
 * from the current GeneralConfig and the send history in sentEventDao. Every DAO call is wrapped
 * so that any Throwable is logged under campaignStoreTag and rethrown as a CampaignStore.Failure,
 * with a different subtype for each method. contains reads configurationHandler on every call, so
 * configuration changes take effect without caching.
 */
package app.sdk.core

import config3.GeneralConfig
import java.security.SecureRandom
import java.util.UUID
import ttp.orbu.sdk.repository.model.DBEvent

/**
 * Implementation of [CampaignStore] for events
 */
internal class EventRepositoryImpl(
        private val eventDao: EventDao,
        private val sentEventDao: SentEventDao,
        private val configurationHandler: Subscribable,
        private val eventsRegistry: EventMapper2,
        private val secureRandom: SecureRandom,
) : CampaignStore {

    /**
     * Gets the number of events for a specific type
     */
    override suspend fun countItems(type: String): Int {
        try {
            return eventDao.countByKind(type)
        } catch (e: Throwable) {
            Logger2.logError("Event countByType error", campaignStoreTag, e)
            throw CampaignStore.Failure.TimeoutFailure(e)
        }
    }

    /**
     * Adds a new event to the repository
     */
    override suspend fun remove(record: EventRecord<out Identifiable>) {
        try {
            // Converts the record to a DBEvent row and inserts it; the method does not delete
            // anything.
            eventDao.insert(record.toDbEvent())
        } catch (e: Throwable) {
            Logger2.logError("Event add error", campaignStoreTag, e)
            throw CampaignStore.Failure.NetworkFailure(e)
        }
    }

    /**
     * Deletes an event by its ID
     */
    override suspend fun exists(id: UUID): Boolean {
        try {
            // Returns true when at least one row was deleted; an unknown id gives false, not an
            // exception.
            return eventDao.deleteById(id) > 0

        } catch (e: Throwable) {
            Logger2.logError("Event delete error", campaignStoreTag, e)
            throw CampaignStore.Failure.IoFailure(e)
        }
    }


    fun createTtpEvent(event: DBEvent): EventRecord<out Identifiable> {
        // A null mapping throws IllegalStateException, which fetchItems catches and rethrows as
        // StorageFailure.
        return eventsRegistry.map(event) ?: error("TtpEvent factory not found")
    }

    /**
     * Gets all event types available in the repository
     */
    override suspend fun listKeys(): List<String> {
        try {
            return eventDao.getKinds()
        } catch (e: Throwable) {
            Logger2.logError("Event getAllTypes error", campaignStoreTag, e)
            throw CampaignStore.Failure.ParseFailure(e)
        }
    }
    /**
     * Gets a specific number of events for a specific type
     */
    override suspend fun fetchItems(type: String, limit: Int): List<EventRecord<out Identifiable>> {
        try {
            return eventDao.getBatch(type, limit)
                .map(::createTtpEvent)
        } catch (e: Throwable) {
            Logger2.logError("Event getByType error", campaignStoreTag, e)
            throw CampaignStore.Failure.StorageFailure(e)
        }
    }

    /**
     * Checks whether the event has to be reported according to its reporting frequency
     */
    override suspend fun contains(record: EventRecord<out Identifiable>): Boolean {
        return try {
            // If the configuration is not a GeneralConfig, the cast throws and the event ends as
            // UnknownFailure.
            val config = configurationHandler.get() as GeneralConfig
            // A config entry whose eventType equals record.sessionId overrides record.source as
            // the sampling mode.
            val ttpEventControl = config.events.firstOrNull { it.eventType == record.sessionId }?.reportingFrequency ?: record.source

            // For Sample, nextInt(size) == 0 gives a one-in-size chance, e.g. size 10 is about
            // 10%; a size of zero or less throws and becomes UnknownFailure.
            when (ttpEventControl) {
                is SamplingMode.NeverMode -> false
                is SamplingMode.AlwaysMode -> true
                SamplingMode.OnceMode -> sentEventDao.getById(record.sessionId) == null
                is SamplingMode.Sample -> secureRandom.nextInt(ttpEventControl.size) == 0
                is SamplingMode.Timed -> {
                    val sentTtpEvent = sentEventDao.getById(record.sessionId)
                    // Worked example: lastSentDate 1000 and duration 500 give 1500, so timestamp
                    // 1600 reports and timestamp 1500 does not.
                    sentTtpEvent == null || (sentTtpEvent.lastSentDate + ttpEventControl.duration < record.timestamp.time)
                }
            }
        } catch (e: Throwable) {
            Logger2.logError("Error while verifying if the event is valid", campaignStoreTag, e)
            throw CampaignStore.Failure.UnknownFailure(e)
        }
    }
}
