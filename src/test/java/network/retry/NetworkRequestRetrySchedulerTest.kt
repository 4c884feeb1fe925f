/*
 * Builds a NetworkRequestRetryScheduler over a real retry store on an in-memory SQLite database.
 * ClientContext, ClientServices, ImContext and DbOperations are proxies that answer by method
 * name. Each test registers markRead, submits a request whose first call fails so it is stored,
 * queues the results markRead will return, and calls resumeIfNetworkAvailable. Work runs on scope,
 * so the tests poll the store or sent until the background tries finish, and tearDown cancels
 * scope.
 */
package network.retry

import android.database.sqlite.SQLiteDatabase
import app.client.services.ClientServices
import app.common.outcome.Outcome
import app.config.RetryConfiguration
import app.database.SQLiteDatabaseWrapper
import app.im.ImContext
import app.im.dao.RetryRequestDao2
import app.retry.RetryCommand
import app.retry.RetryCommandRegistry
import app.retry.RetryResult
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.IMCMD
import db.util.DbOperations
import db.util.RequestServices
import im.client.NoOpClientBridge
import im.client.ClientContext
import im.client.IMOptions
import im.remote.NetworkException
import im.retry.ImRetryRequestStoreImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.metrics.DefaultImMonitor

/**
 * The IM client's retry queue: a request whose call failed is kept in the retry table, sent again through its
 * command once the scheduler resumes, and leaves the table when it went through; a recoverable failure keeps it
 * and counts the try, and enough failures pause the scheduler.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkRequestRetrySchedulerTest {
    /**
     * SupervisorJob keeps one failed child from cancelling the rest of the scheduler's work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * create(null) opens an in-memory database, a new one for each test instance.
     */
    private val db = SQLiteDatabaseWrapper(SQLiteDatabase.create(null))
    /**
     * Holds the results markRead returns, taken from the front; a try with none queued throws.
     */
    private val commandResults = mutableListOf<RetryResult>()
    private val sent = mutableListOf<String>()

    /**
     * hashCode, equals and toString work by identity and type name, so the proxies behave as map
     * keys and print readably. Every other call goes to answer with its name and arguments, or an
     * empty array when there are none.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                "toString" -> type.simpleName
                else -> answer(m.name, a ?: emptyArray())
            }
        } as T

    /**
     * The lambda reads logger and storage only when it is called, so it can name fields declared
     * below it.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getScope" -> scope
            "getTaskQueue" -> logger
            "getOptions" -> IMOptions()
            "getConfig" -> object : NoOpClientBridge() { override fun isNetworkAvailable() = true }
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)
    private val services: ClientServices = fake(ClientServices::class.java) { name, _ ->
        when (name) {
            "getSessionServices" -> dbOperations
            "getRequestServices" -> RequestServices(client)
            else -> null
        }
    }
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getReportHandler" -> DefaultImMonitor(client)
            else -> null
        }
    }
    /**
     * Passes the store's database calls to the in-memory database; any other method throws
     * UnsupportedOperationException.
     */
    private val dbOperations: DbOperations = fake(DbOperations::class.java) { name, a ->
        when (name) {
            "rawQuery" -> db.rawQuery(a[0] as String, a[1] as Array<String>?)
            "compileStatement" -> db.compileStatement(a[0] as String)
            "delete" -> db.delete(a[0] as String, a[1] as String, a[2] as Array<String>?) > 0
            "execSql" -> db.execSQL(a[0] as String).let { true }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val store = ImRetryRequestStoreImpl(RetryRequestDao2(client))
    private val registry = RetryCommandRegistry(client)
    /**
     * With maxFailures = 2 the queue stops after two failed tries, as the last test shows.
     */
    private val scheduler = NetworkRequestRetryScheduler(
        client, store, registry, RetryFailureTracker(client, registry),
        failureTracker = FailureTracker(FailureTrackerConfig(maxFailures = 2)) { System.currentTimeMillis() }
    )

    private val markRead = object : RetryCommand {
        override val commandType = IMCMD.MARK_CONVERSATION_READ_V3.value
        override val name = "MarkRead"
        override val baseDelay = 10L
        override val maxDelay = 10L
        override val backoffFactor = 1.0
        // Records the request id and returns the next queued result.
        override suspend fun execute(requestId: String, request: CommonRequest, clientContext: ClientContext): RetryResult {
            sent += requestId
            return commandResults.removeAt(0)
        }
    }

    private fun request() = CommonRequest.Builder().cmd(IMCMD.MARK_CONVERSATION_READ_V3.value).build()

    private fun failed() = object : Outcome { override val isSuccess = false }

    /**
     * Polls every 20 ms and throws a timeout after 10 s.
     */
    private suspend fun waitFor(check: () -> Boolean) = withTimeout(10_000) { while (!check()) delay(20) }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun aFailedRequestIsSentAgainByItsCommandAndLeavesTheQueueOnceItWentThrough() = runBlocking {
        scheduler.registerRetryCommand(markRead)
        scheduler.executeRequestWithRetry("conv1", IMCMD.MARK_CONVERSATION_READ_V3.value, request()) { failed() }
        // The failed call left the request in the store.
        assertEquals(1, store.getRequestCount())

        commandResults += RetryResult.RecoverableFailure(NetworkException(-1003, "no answer"), 0, "retry")
        commandResults += RetryResult.Success
        scheduler.resumeIfNetworkAvailable()
        waitFor { store.getRequestCount() == 0 }

        // There were two tries for the same id: the recoverable failure, then the success that
        // emptied the store.
        assertEquals(listOf("conv1_600", "conv1_600"), sent)
    }

    @Test
    fun withNoDelayBetweenRequestsAFailedRequestIsStillSentAgain() = runBlocking {
        // The same flow, with requestDelayMs = 0 in its RetryConfiguration.
        val scheduler = NetworkRequestRetryScheduler(
            client, store, registry, RetryFailureTracker(client, registry), RetryConfiguration(requestDelayMs = 0),
            failureTracker = FailureTracker(FailureTrackerConfig(maxFailures = 2)) { System.currentTimeMillis() }
        )
        scheduler.registerRetryCommand(markRead)
        scheduler.executeRequestWithRetry("conv3", IMCMD.MARK_CONVERSATION_READ_V3.value, request()) { failed() }

        commandResults += RetryResult.RecoverableFailure(NetworkException(-1003, "no answer"), 0, "retry")
        commandResults += RetryResult.Success
        scheduler.resumeIfNetworkAvailable()
        waitFor { store.getRequestCount() == 0 }

        assertEquals(listOf("conv3_600", "conv3_600"), sent)
    }

    @Test
    fun repeatedFailuresCountTheTriesAndPauseTheQueue() = runBlocking {
        scheduler.registerRetryCommand(markRead)
        scheduler.executeRequestWithRetry("conv2", IMCMD.MARK_CONVERSATION_READ_V3.value, request()) { failed() }
        // Three failures are queued, one more than maxFailures lets the queue use.
        repeat(3) { commandResults += RetryResult.RecoverableFailure(NetworkException(-1003, "no answer"), 0, "retry") }

        scheduler.resumeIfNetworkAvailable()
        waitFor { sent.size == 2 }
        // Gives a third try long enough to show up if the queue were still running.
        delay(1_500)

        assertEquals(2, sent.size)
        assertEquals(1, store.getRequestCount())
        // The request stays in the store with both tries counted.
        assertTrue(store.getNextRetryRequest()!!.retryCount == 2)
    }
}
