/*
 * Checks EventRepositoryImpl against in-memory DAOs. It covers whether an event is due by its
 * kind's sampling mode and last send, how events are stored, batched and deleted, and whether each
 * event type's mapper reads its stored row back intact. A mapper lambda or an EventHandlerRegistry
 * rebuilds events from rows. The repositories within one test share the same events and sent DAOs,
 * and JUnit creates both afresh for each test.
 */
package app.sdk.core

import config3.ConfigType
import config3.EventSetting
import config3.GeneralConfig
import java.security.SecureRandom
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.repository.model.DBEvent
import ttp.orbu.sdk.repository.model.DBEventSent

@RunWith(RobolectricTestRunner::class)
class EventRepositoryImplTest {

    /**
     * Uses one string as both key and label, so whichever of the two the repository stores, it
     * reads back as both.
     */
    private class Payload(private val key: String) : Identifiable {
        override fun getKey() = key
        override fun getLabel() = key
    }

    /**
     * Its sessionId is what the repository stores as the row's kind, as listKeys and the mapper
     * show; source defaults to AlwaysMode and id to a random UUID.
     */
    private class Event(
        private val sessionId: String,
        private val timestamp: Date,
        private val payload: Identifiable = Payload("{}"),
        private val source: SamplingMode = SamplingMode.AlwaysMode,
        private val id: UUID = UUID.randomUUID(),
    ) : EventRecord<Identifiable> {
        override fun getSessionId() = sessionId
        override fun getTimestamp() = timestamp
        override fun getPayload() = payload
        override fun getSource() = source
        override fun getId() = id
        override fun getName(): String = payload.label
    }

    /**
     * Rows keep insertion order, so getKinds lists kinds in the order they were first stored; a
     * batch is the kind's rows sorted by timestamp, up to maxBatchSize.
     */
    private class Events : EventDao {
        val rows = LinkedHashMap<UUID, DBEvent>()
        override fun getKinds() = rows.values.map { it.kind }.distinct()
        override fun countByKind(kind: String) = rows.values.count { it.kind == kind }
        /**
         * Returns the row count rather than a row id; an insert with an existing id replaces that
         * row.
         */
        override fun insert(event: DBEvent): Long { rows[event.id] = event; return rows.size.toLong() }
        override fun getBatch(kind: String, maxBatchSize: Int) =
            rows.values.filter { it.kind == kind }.sortedBy { it.timestamp }.take(maxBatchSize)
        override fun deleteById(id: UUID) = if (rows.remove(id) != null) 1 else 0
    }

    /**
     * Keyed by kind, so each kind holds only its latest sent record and getById looks up by kind.
     */
    private class Sent : SentEventDao {
        val rows = HashMap<String, DBEventSent>()
        override fun insert(event: DBEventSent): Long { rows[event.kind] = event; return 1 }
        override fun getById(id: String) = rows[id]
        override fun deleteById(id: String) = if (rows.remove(id) != null) 1 else 0
    }

    private val events = Events()
    private val sent = Sent()
    private val config = GeneralConfigHolder()
    /**
     * The mapper rebuilds a test Event from a row: the row's kind goes back in as session id, its
     * metadata as the payload key, and its id is kept.
     */
    private val store = EventRepositoryImpl(
        events, sent, config,
        { row -> Event(row.kind, row.timestamp, Payload(row.metadata), id = row.id) },
        SecureRandom(),
    )

    /**
     * Registers a general config whose only event setting gives this kind the mode; kinds it does
     * not name keep their own mode.
     */
    private fun frequency(kind: String, mode: SamplingMode) {
        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        config.register(base.copy(events = listOf(EventSetting(kind, mode, 10))))
    }

    @Test
    fun anEventIsDueByItsKindsReportingFrequency() = runBlocking {
        try {
            // Timed: due only once the last send plus the duration lies before the event.
            frequency("heartbeat", SamplingMode.Timed(500))
            sent.insert(DBEventSent("heartbeat", 1000))
            // A last send at 1000 plus 500 gives 1500: an event at exactly 1500 is not due, and
            // one at 1501 is, so the bound is strict.
            assertFalse(store.contains(Event("heartbeat", Date(1500))))
            assertTrue(store.contains(Event("heartbeat", Date(1501))))

            // Once: due only while none of its kind was ever sent; the config overrides the event's own mode.
            frequency("cleanup", SamplingMode.OnceMode)
            assertTrue(store.contains(Event("cleanup", Date(1))))
            sent.insert(DBEventSent("cleanup", 1))
            // The sent row's date lies before this event's, yet OnceMode still refuses it.
            assertFalse(store.contains(Event("cleanup", Date(2))))

            // A kind the config doesn't name keeps its own mode.
            assertFalse(store.contains(Event("other", Date(1), source = SamplingMode.NeverMode)))
        } finally {
            // Resetting keeps the registered config from reaching later tests through the shared
            // holder.
            config.reset()
        }
    }

    @Test
    fun storedEventsComeBackByKindOldestFirstAndAreDeletedById() = runBlocking {
        val late = Event("log", Date(2000), Payload("{\"n\":2}"))
        val early = Event("log", Date(1000), Payload("{\"n\":1}"))
        // remove writes the event as a row here, as the counts below show.
        store.remove(late)
        store.remove(early)
        store.remove(Event("sample", Date(1500)))

        // Kinds come back in the order they were first stored.
        assertEquals(listOf("log", "sample"), store.listKeys())
        assertEquals(2, store.countItems("log"))
        val batch = store.fetchItems("log", 10)
        // The early event comes first although it was stored second, because batches sort by
        // timestamp.
        assertEquals(listOf(early.id, late.id), batch.map { it.id })
        assertEquals("{\"n\":1}", batch[0].payload.key)

        // exists deletes the row and reports whether there was one, so a second call on the same
        // id is false and the count drops.
        assertTrue(store.exists(early.id))
        assertFalse(store.exists(early.id))
        assertEquals(1, store.countItems("log"))
    }

    @Test
    fun aRowNoMapperKnowsFailsTheBatch() = runBlocking {
        // A mapper that returns null for every row makes the whole fetch throw.
        val failing = EventRepositoryImpl(events, sent, config, { null }, SecureRandom())
        failing.remove(Event("log", Date(1)))
        val error = runCatching { failing.fetchItems("log", 10) }.exceptionOrNull()
        assertTrue(error is CampaignStore.Failure.StorageFailure)
    }

    @Test
    fun aSentEventsSummaryMakesItsKindSent() = runBlocking {
        try {
            frequency("cleanup", SamplingMode.OnceMode)
            val event = Event("cleanup", Date(5000))
            assertTrue(store.contains(event))

            // The summary carries the event's timestamp, which is stored as the kind's last sent
            // date.
            SentEventRepository(sent).addSentEvent(event.toSummary())
            assertEquals(5000L, sent.getById("cleanup")!!.lastSentDate)
            assertFalse(store.contains(Event("cleanup", Date(6000))))

            // Delegates everything to the working DAO but throws on insert; addSentEvent wraps
            // that error into SaveFailure.
            val broken = object : SentEventDao by sent {
                override fun insert(event: DBEventSent): Long = throw IllegalStateException("disk full")
            }
            val error = runCatching { SentEventRepository(broken).addSentEvent(event.toSummary()) }.exceptionOrNull()
            assertTrue(error is SentEventRepository.Failure.SaveFailure)
        } finally {
            config.reset()
        }
    }

    @Test
    fun aHeartbeatIsDueWeeklyAndReadsBackWithItsAccounts() = runBlocking {
        // One day in milliseconds: 86,400,000.
        val day = 24 * 3600 * 1000L
        // No heartbeat row exists yet in this test's sent DAO, so the first message is due.
        assertTrue(store.contains(HeartbeatMessage(Date(10 * day))))
        SentEventRepository(sent).addSentEvent(HeartbeatMessage(Date(10 * day)).toSummary())
        // Day 16 is six days after the send and not due; 17 days plus 1 ms lies just past seven
        // days and is due.
        assertFalse(store.contains(HeartbeatMessage(Date(16 * day))))
        assertTrue(store.contains(HeartbeatMessage(Date(17 * day + 1))))

        val user = TtpUser("u1", "d1", "GB", 1000, "c1", mutableListOf("DE"), RegionCode.nonUs, false)
        val heartbeat = HeartbeatEvent(
            UUID.randomUUID(), Date(10 * day),
            HeartbeatEvent.HeartbeatMetadata(
                userId = "u1", deviceId = "d1", region = "GB",
                usAccounts = emptyList(), nonUsAccounts = listOf(user), migratedAccounts = emptyList(),
                heartbeatGenericDataMap = mapOf("4" to "GB"), clientIdentifier = "c1",
            ),
        )
        // Rows of kind heartbeat are rebuilt by HeartbeatEvent's factory, and the metadata must
        // survive the round trip, nested user list included.
        val registry = EventHandlerRegistry().apply { register("heartbeat", HeartbeatEvent.factory) }
        val heartbeats = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        heartbeats.remove(heartbeat)
        val read = heartbeats.fetchItems("heartbeat", 1).single() as HeartbeatEvent
        assertEquals(heartbeat.id, read.id)
        assertEquals(listOf(user), read.payload.nonUsAccounts)
        assertEquals(mapOf("4" to "GB"), read.payload.heartbeatGenericDataMap)
        assertEquals("GB", read.payload.region)
    }

    @Test
    fun aHeartbeatStoredWithoutARegionReadsBack() {
        val metadata = HeartbeatEvent.HeartbeatMetadata(
            userId = "u1", deviceId = "d1", region = null,
            usAccounts = emptyList(), nonUsAccounts = emptyList(), migratedAccounts = emptyList(),
            heartbeatGenericDataMap = mapOf("4" to "GB"), clientIdentifier = "c1",
        )
        // The label is read back by the metadata's own parser, and a null region must not stop the
        // other fields from coming back.
        val read = HeartbeatEvent.HeartbeatMetadata.parser.parse(metadata.getLabel())
        assertEquals("c1", read.clientIdentifier)
        assertEquals(mapOf("4" to "GB"), read.heartbeatGenericDataMap)
    }

    @Test
    fun aStoredPkiEventReadsBackWithItsMessage() {
        val event = PkiEvent(metadata = PkiEvent.Metadata("chain rejected"))
        // Converts the event to a row and back through PkiEvent.map; only the message is checked.
        assertEquals("chain rejected", PkiEvent.map(event.toDbEvent()).metadata.message)
    }

    @Test
    fun anActivationEventIsSampledAndReadsBackWithItsReason() = runBlocking {
        try {
            val event = ActivationEvent(
                metadata = ActivationEvent.ActivationMetadata("GB", "u1", null, "login", ErrorReason.deviceIdChanged),
            )
            // Sampled one in a hundred by its own frequency, it is always due when the config says so.
            frequency("activation", SamplingMode.AlwaysMode)
            assertTrue(store.contains(event))

            val registry = EventHandlerRegistry().apply { register("activation", ActivationEvent.ActivationEventMapper) }
            val activations = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
            activations.remove(event)
            val read = activations.fetchItems("activation", 1).single() as ActivationEvent
            // The whole metadata comes back equal, including the null field, and the fifth
            // constructor argument comes back as activationType.
            assertEquals(event.metadata, read.metadata)
            assertEquals(ErrorReason.deviceIdChanged, read.metadata.activationType)
        } finally {
            config.reset()
        }
    }

    @Test
    fun anInvalidSignatureEventReadsBackWithItsModeAndKeyVersion() = runBlocking {
        val event = InvalidSignatureEvent(UUID.randomUUID(), Date(1), InvalidSignatureEvent.Metadata(ModeType.GECKO, 3))
        // Due with no config naming its kind and no sent row, so its own mode allows it.
        assertTrue(store.contains(event))
        // The fetch by invalidSignature finds the row, so that is the kind this event is stored
        // under, and the factory registered for it rebuilds the event.
        val registry = EventHandlerRegistry().apply { register("invalidSignature", InvalidSignatureEvent.FACTORY) }
        val signatures = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        signatures.remove(event)
        val read = signatures.fetchItems("invalidSignature", 1).single() as InvalidSignatureEvent
        assertEquals(InvalidSignatureEvent.Metadata(ModeType.GECKO, 3), read.payload)
    }

    @Test
    fun aCleanupEventReadsBackWithItsReasonAndReturnCode() = runBlocking {
        // The cleanup kind has no sent row in this test's DAO, so the event is due.
        val event = CleanupEvent(metadata = CleanupEvent.Metadata("compromisedDb", 2))
        assertTrue(store.contains(event))
        val registry = EventHandlerRegistry().apply { register("cleanup", CleanupEvent.CleanupEventFactory) }
        val cleanups = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        cleanups.remove(event)
        val read = cleanups.fetchItems("cleanup", 1).single() as CleanupEvent
        assertEquals(CleanupEvent.Metadata("compromisedDb", 2), read.metadata)
    }

    @Test
    fun aCrashLogEventReadsBackWithItsFilesStatesAndContent() = runBlocking {
        val event = CrashlogEvent(metadata = CrashlogEvent.Metadata(
            listOf(
                FileDelta("/data/crash/tombstone.txt", DeltaState.CREATED, false, "boom".toByteArray()),
                FileDelta("/data/crash/old", DeltaState.DELETED, true, null),
            ),
            "c1",
        ))
        // CrashlogEvent is passed by its companion object, which serves as the factory for its
        // rows.
        val registry = EventHandlerRegistry().apply { register("crashLog", CrashlogEvent) }
        val crashLogs = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        crashLogs.remove(event)
        val files = (crashLogs.fetchItems("crashLog", 1).single() as CrashlogEvent).metadata.data
        // The file list keeps its order, and a delta with no content reads back as null rather
        // than as empty bytes.
        assertEquals(listOf("/data/crash/tombstone.txt", "/data/crash/old"), files.map { it.path })
        assertEquals(listOf(DeltaState.CREATED, DeltaState.DELETED), files.map { it.operationType })
        assertEquals("boom", String(files[0].content!!))
        assertNull(files[1].content)
    }

    @Test
    fun aConfigurationEventReadsBackWithItsFailureAndConfigType() = runBlocking {
        val event = ConfigurationEvent(UUID.randomUUID(), Date(1), ConfigurationEvent.ConfigurationEventMetadata(
            ConfigFailure.failToUpdateOrbucodeConfig, "bad signature", ConfigType.OrbuCodeType))
        val registry = EventHandlerRegistry().apply { register("configuration", ConfigurationEvent.factory) }
        val configurations = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        configurations.remove(event)
        // The second event has no config type; its timestamp is one ms later, so it comes second
        // in the batch.
        configurations.remove(ConfigurationEvent(UUID.randomUUID(), Date(2), ConfigurationEvent.ConfigurationEventMetadata(
            ConfigFailure.failToRequestCloudConfig, "offline", null)))
        val read = configurations.fetchItems("configuration", 2).map { (it as ConfigurationEvent).payload }
        // Both failures, their messages and their config types, null included, come back equal and
        // in timestamp order.
        assertEquals(listOf(ConfigurationEvent.ConfigurationEventMetadata(ConfigFailure.failToUpdateOrbucodeConfig, "bad signature", ConfigType.OrbuCodeType),
            ConfigurationEvent.ConfigurationEventMetadata(ConfigFailure.failToRequestCloudConfig, "offline", null)), read)
    }

    @Test
    fun aCompromisedDatabaseEventReadsBackWithItsStatusAndMessage() = runBlocking {
        val metadata = CompromisedDbEvent.EventMetadata(DbFileStatus.noDbFileFound, "file missing")
        val registry = EventHandlerRegistry().apply { register("compromisedDb", CompromisedDbEvent.mapper) }
        val databases = EventRepositoryImpl(events, sent, config, registry, SecureRandom())
        databases.remove(CompromisedDbEvent(UUID.randomUUID(), Date(1), metadata))
        // The status and message come back as equal metadata through the mapper registered for
        // compromisedDb.
        assertEquals(metadata, databases.fetchItems("compromisedDb", 1).single().payload)
    }
}
