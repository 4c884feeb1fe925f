/*
 * Runs the event, sent-event and user repositories against the Room database that DatabaseProvider
 * builds. It also checks how a hand-made version-2 file migrates. The provider keeps one instance
 * for the process, so every test closes and clears it before and after, and the next getDatabase
 * opens the files on disk afresh. Work runs under runBlocking on Dispatchers.IO, so the DAO calls
 * leave the test thread.
 */
package app.sdk.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import java.security.SecureRandom
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TTPRoomDatabaseTest {

    /**
     * The Robolectric application, whose database directory holds the ttpDB.db file that the
     * migration test writes.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    // The SDK's activation (other tests) may leave an instance held on an earlier test's files.
    @Before
    fun open() = close()

    @After
    fun close() = runBlocking(Dispatchers.IO) {
        // Closing before clearing releases the open file, so a later test can rewrite it or open
        // it again.
        DatabaseProvider.getDatabase(context).close()
        DatabaseProvider.clearInstance()
    }

    @Test
    fun eventsSentSummariesAndUsersAreStoredInTheRoomDatabase() = runBlocking(Dispatchers.IO) {
        val db = DatabaseProvider.getDatabase(context)
        // Registering the "heartbeat" kind with its factory is what lets stored rows be read back
        // as HeartbeatEvent.
        val events = EventRepositoryImpl(db.eventDao(), db.eventSentDao(), GeneralConfigHolder(),
            EventHandlerRegistry().apply { register("heartbeat", HeartbeatEvent.factory) }, SecureRandom())
        // One day is 86,400,000 ms, so Date(10 * day) is 864,000,000 ms after the epoch.
        val day = 24 * 3600 * 1000L
        val heartbeat = HeartbeatEvent(UUID.randomUUID(), Date(10 * day), HeartbeatEvent.HeartbeatMetadata(
            userId = "u1", deviceId = "d1", region = "GB", usAccounts = emptyList(), nonUsAccounts = emptyList(),
            migratedAccounts = emptyList(), heartbeatGenericDataMap = mapOf("4" to "GB"), clientIdentifier = "c1"))
        // As this test uses the repository, remove is what stores the event: its kind is then
        // listed, fetched and found, while countItems still reads 0.
        events.remove(heartbeat)
        assertEquals(listOf("heartbeat"), events.listKeys())
        assertEquals(heartbeat.id, events.fetchItems("heartbeat", 5).single().id)
        assertTrue(events.exists(heartbeat.id))
        assertEquals(0, events.countItems("heartbeat"))

        // A heartbeat sent on day 10 is due again a week later, as the stored summary says.
        SentEventRepository(db.eventSentDao()).addSentEvent(HeartbeatMessage(Date(10 * day)).toSummary())
        // A send at 864,000,000 ms: day 16 (1,382,400,000) is under seven days later and reads
        // false, while day 17 plus 1 ms (1,468,800,001) is past seven days and reads true.
        assertFalse(events.contains(HeartbeatMessage(Date(16 * day))))
        assertTrue(events.contains(HeartbeatMessage(Date(17 * day + 1))))

        val users = UserRepositoryImpl(db.userDao())
        // Here delete is what adds both users; b's lastUpdateTime of 2000 beats a's 1000, so
        // findFirst returns b.
        users.delete(TtpUser("a", "d1", "US", 1000, "c-a", mutableListOf("GB", "DE"), RegionCode.us, true))
        users.delete(TtpUser("b", "d1", "GB", 2000, "c-b", mutableListOf(), null, false))
        assertEquals("b", users.findFirst()!!.userId)
        assertEquals(mutableListOf("GB", "DE"), users.findById("a")!!.exRegions)
        assertEquals(RegionCode.us, users.findById("a")!!.regionStatus)
    }

    @Test
    fun aVersionTwoDatabaseKeepsItsUsersAndLosesPreviousRegion() = runBlocking(Dispatchers.IO) {
        // The same file name the provider opens, created by hand with the version-2 schema before
        // Room sees it.
        val file = context.getDatabasePath("ttpDB.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `users` (`userId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `region` TEXT NOT NULL, `previousRegion` TEXT, `lastUpdateTime` INTEGER NOT NULL, `clientIdentifier` TEXT NOT NULL DEFAULT '', `regionStatus` TEXT NOT NULL DEFAULT '', `exRegions` TEXT NOT NULL DEFAULT '', `activated` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`))")
            execSQL("CREATE TABLE `events` (`id` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, `kind` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `sent_event` (`id` TEXT NOT NULL, `last_sent_event` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO users (userId, deviceId, region, previousRegion, lastUpdateTime, exRegions, activated) VALUES ('u1', 'd1', 'GB', 'US', 5, 'DE', 1)")
            // Setting the SQLite user version to 2 makes Room treat the file as version 2 and
            // migrate it when the provider opens it.
            version = 2
            close()
        }

        val db = DatabaseProvider.getDatabase(context)
        val user = UserRepositoryImpl(db.userDao()).findById("u1")!!
        assertEquals(listOf("GB", "DE", true), listOf(user.region, user.exRegions.single(), user.activated))
        db.openHelper.readableDatabase.query("PRAGMA table_info(`users`)").use { columns ->
            val names = generateSequence { if (columns.moveToNext()) columns.getString(1) else null }.toList()
            assertFalse("previousRegion" in names)
        }
    }
}
