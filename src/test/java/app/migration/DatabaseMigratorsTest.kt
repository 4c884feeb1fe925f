/*
 * Runs SynchronousDatabaseMigrator and WorkManagerDatabaseMigrator for user "7" against a real
 * SessionServices database in the Robolectric application's files. The client proxy hands out the
 * logger, options, a NoOpClientBridge subclass and the storage proxy, whose services return that
 * same database, so the rows written by addMessage are what the migrator sees. The lambdas read
 * the fields declared below client only when a method is called, not when the proxy is built. The
 * bridge records each scheduled migration so the background test can check what was handed over.
 */
package app.migration

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import app.client.services.ClientServices
import app.im.ImContext
import app.im.dao.DatabaseMigrationConfig
import app.im.dao.MigrationResult
import com.bytedance.im.core.internal.utils.IMLogger
import db.util.SessionServices
import im.client.ClientContext
import im.client.IMOptions
import im.client.MessagingKeyStrategy
import im.client.NoOpClientBridge
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import startup.metrics.DefaultImMonitor

/**
 * The login's database migrators: the synchronous one migrates only a plain database that has no
 * encrypted copy yet and fits three times in the free space, and leaves the client's database
 * usable when it does not; the background one hands the migration to the host's job.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigratorsTest {
    /**
     * Database file paths come from this context's getDatabasePath, so the tests can put files
     * where the migrator looks.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * User id and config of each scheduleDatabaseMigration call, in call order.
     */
    private val scheduled = mutableListOf<Pair<String, DatabaseMigrationConfig>>()

    /**
     * Same proxy builder as in the other tests, with only the method name given to answer.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    /**
     * The uid 7 matches the user id "7" passed to migrate, and scheduleDatabaseMigration records
     * its arguments and reports success.
     */
    private val bridge = object : NoOpClientBridge() {
        override fun getApplicationContext() = context
        override fun getUid() = 7L
        override fun scheduleDatabaseMigration(userId: String, config: DatabaseMigrationConfig): Boolean {
            scheduled += userId to config
            return true
        }
    }
    private val options = IMOptions()
    /**
     * getTaskQueue returns the IMLogger, getConfig the bridge and getStorage the storage proxy;
     * any other method gets null.
     */
    private val client: ClientContext = fake(ClientContext::class.java) {
        when (it) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> bridge
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)
    /**
     * The one database that the helpers below and the migrators both reach, the latter through
     * getSessionServices.
     */
    private val database = SessionServices(client)
    private val services = fake(ClientServices::class.java) { if (it == "getSessionServices") database else null }
    private val storage = fake(ImContext::class.java) {
        when (it) {
            "getStatsCollector" -> services
            "getAudioManager" -> MessagingKeyStrategy()
            "getReportHandler" -> DefaultImMonitor(Any())
            else -> null
        }
    }
    /**
     * Deletes the old database after migration and allows three attempts; the background test
     * expects this config passed on with only timeOut replaced.
     */
    private val config = DatabaseMigrationConfig(5_000, deleteOldDbAfterMigration = true, maxMigrationAttempts = 3)

    private fun addMessage(id: Int) {
        // IF NOT EXISTS lets each call add a row, whether or not the table was made already.
        database.execSql("CREATE TABLE IF NOT EXISTS msg (id INTEGER)", "create")
        database.insert("msg", null, ContentValues().apply { put("id", id) })
    }

    /**
     * Reads the single count value and closes the cursor; !! fails the test if the query returns
     * null.
     */
    private fun messageCount() = database.rawQuery("SELECT count(*) FROM msg", null, "count")!!.let {
        it.moveToFirst()
        it.getInt(0).also { _ -> it.close() }
    }

    /**
     * migrate suspends, so it runs under runBlocking, and the Result comes back for the test to
     * inspect.
     */
    private fun migrate() = runBlocking { SynchronousDatabaseMigrator(client).migrate("7", config) }

    @Test
    fun noMigrationWithoutAPlainDatabaseOrOnceTheEncryptedOneExists() {
        // No file exists yet, so there is nothing to migrate.
        assertEquals(MigrationResult.NO_MIGRATION_REQUIRED, migrate().getOrThrow())
        addMessage(1)
        // A one-byte file at the encrypted path is enough for the migrator to skip, and the plain
        // file must still be there afterwards.
        context.getDatabasePath("encrypted_7_im.db").writeBytes(ByteArray(1))
        assertEquals(MigrationResult.NO_MIGRATION_REQUIRED, migrate().getOrThrow())
        assertTrue(context.getDatabasePath("7_im.db").exists())
    }

    @Test
    fun aDatabaseTooLargeForTheFreeSpaceIsNotMigratedAndStaysUsable() {
        addMessage(1)
        // One free block of 4 KiB: less than three times the database.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1, 1)

        // Runs with the tiny free space registered on the line above.
        val result = migrate()

        // The failure comes back inside the Result rather than being thrown.
        assertTrue(result.exceptionOrNull() is IllegalStateException)
        // The row is added on another thread; if the database were left locked the writer would
        // still be alive after 5 seconds and the check below would fail.
        val writer = Thread { addMessage(2) }.apply { start(); join(5_000) }
        assertTrue(!writer.isAlive)
        assertEquals(2, messageCount())
    }

    @Test
    fun whileTheFileIsLockedForTheExportOtherWritersWaitAndTheClosedDatabaseReopens() {
        addMessage(1)
        // closeAll then lock closes the database and holds its file, the state the test name gives
        // for an export.
        val access = database.accessController()
        access.closeAll()
        access.lock()
        // After 300 ms the writer is still alive, which shows it waits on the lock instead of
        // failing.
        val writer = Thread { addMessage(2) }.apply { start(); join(300) }
        assertTrue(writer.isAlive)
        access.unlock()
        // Once unlocked, the writer reopens the database and adds its row, so both rows are
        // counted.
        writer.join(5_000)
        assertEquals(2, messageCount())
    }

    @Test
    fun theBackgroundMigratorHandsTheMigrationToTheHostUnderTheWorkerTimeout() {
        // The background migrator only schedules the work, so the result is MIGRATION_ENQUEUED.
        val result = runBlocking { WorkManagerDatabaseMigrator(client).migrate("7", config) }

        assertEquals(MigrationResult.MIGRATION_ENQUEUED, result.getOrThrow())
        // One call only, with timeOut taken from the options' backgroundWorkerTimeout.
        assertEquals(listOf("7" to config.copy(timeOut = options.recoverConfig.dbEncryptionConfig.backgroundWorkerTimeout)), scheduled)
    }
}
