/*
 * Runs the real MarkConversationReadUseCase over an in-memory conversation table with a retry
 * table, proxy-built client and services, and a fake server that decodes each mark-read command it
 * is sent and throws queued failures. A failed send is left in ImRetryRequestStoreImpl. The test
 * registers the mark-read retry command with NetworkRequestRetryScheduler, resumes the scheduler,
 * and waits until the store is empty, checking what was sent and what was stored.
 */
package app.conversation.read

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.RetryRequestDao
import app.im.dao.RetryRequestDao2
import app.im.dao.inMemoryDbOperations
import app.retry.MarkConversationReadRetryCommand
import app.retry.RetryCommandRegistry
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.status_message.CmdMsgMarkConversationRead
import com.squareup.wire.ProtoReader
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import im.retry.ImRetryRequestStoreImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.retry.NetworkRequestRetryScheduler
import network.retry.RetryFailureTracker
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import startup.metrics.DefaultImMonitor

/**
 * Marking a conversation read: the stored conversation is read up to its last message (or the given index) with
 * nothing unread, and the server is told; a request that fails stays in the retry queue and the mark-read retry
 * command sends it again, without touching the conversation, until it goes through.
 */
@RunWith(RobolectricTestRunner::class)
class MarkConversationReadUseCaseTest {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; tearDown cancels the scope
     * so background retry work stops with the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The retry table is created up front for the retry store to use.
     */
    private val db = inMemoryDbOperations().apply { execSql(RetryRequestDao.createTableSql(), "retry") }
    /**
     * Each fetch takes the first queued exception, if any, and throws it; an empty queue means the
     * send succeeds.
     */
    private val failures = ArrayDeque<NetworkException>()
    private val sent = mutableListOf<CmdMsgMarkConversationRead>()

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // Walks the body's unknown fields tag by tag, decoding each MARK_CONVERSATION_READ_V3
            // entry and skipping every other tag.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag ->
                if (tag == IMCMD.MARK_CONVERSATION_READ_V3.value) sent += CmdMsgMarkConversationRead.ADAPTER.decode(reader) else reader.skip()
            }
            // The command is recorded before any failure is thrown, so a failed send still appears
            // in sent.
            failures.removeFirstOrNull()?.let { throw it }
            return FetchResponse(CommonResponse(cmd = remoteRequest.request.cmd))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                "toString" -> type.simpleName
                else -> answer(m.name)
            }
        } as T

    /**
     * The config answers isNetworkAvailable with true, the condition the later
     * resumeIfNetworkAvailable call is named for.
     */
    private val client: ClientContext = fake(ClientContext::class.java) {
        when (it) {
            "getScope" -> scope
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> object : NoOpClientBridge() { override fun isNetworkAvailable() = true }
            "getStorage" -> storage
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    private val conversations = ConversationDaoImpl(client)
    /**
     * The cache loads only by id from the table; short-id lookups give null and deletes return
     * false.
     */
    private val cache = ConversationMemoryCache({ conversations.getConversation(it, false) }, { null }, { false })
    private val core = fake(CoreServices::class.java) { if (it == "getTransport") conversations else null }
    private val services = fake(ClientServices::class.java) {
        when (it) {
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            "getCoreServices" -> core
            else -> null
        }
    }
    private val storage: ImContext = fake(ImContext::class.java) {
        when (it) {
            "getStatsCollector" -> services
            "getEventBus" -> cache
            "getReportHandler" -> DefaultImMonitor(client)
            else -> null
        }
    }

    private val retryStore = ImRetryRequestStoreImpl(RetryRequestDao2(client))
    private val registry = RetryCommandRegistry(client)
    /**
     * The scheduler keeps queued requests in retryStore and looks up commands to rerun them in
     * registry.
     */
    private val scheduler = NetworkRequestRetryScheduler(client, retryStore, registry, RetryFailureTracker(client, registry))
    private val useCase = MarkConversationReadUseCase(client, server, scheduler)

    private fun stored(id: String) = conversations.getConversation(id, false)!!

    /**
     * Polls every 20 ms; withTimeout throws after 10 s, so a retry that never drains fails the
     * test.
     */
    private suspend fun waitFor(check: () -> Boolean) = withTimeout(10_000) { while (!check()) delay(20) }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun theConversationIsReadLocallyAndTheServerToldAgainUntilItHears() = runBlocking {
        conversations.saveConversation(Conversation().apply {
            // Read up to 10 of 40, with 3 unread.
            conversationId = "0:1:7:9"; conversationType = 1; inboxType = 0; lastMessageIndex = 40; readIndex = 10; unreadCount = 3
        })
        // Registered before the failing call, so the queued request has a command that can send it
        // again.
        scheduler.registerRetryCommand(MarkConversationReadRetryCommand.create(useCase))
        // Only the first send fails; the retry finds the queue empty and goes through.
        failures += NetworkException(-1003, "no answer")

        useCase.markConversationRead("0:1:7:9", null)

        // No index was given, so readIndex goes to lastMessageIndex 40 and unread drops to 0 in
        // both the table and the cache.
        assertEquals(40L, stored("0:1:7:9").readIndex)
        assertEquals(0L, stored("0:1:7:9").unreadCount)
        assertEquals(0L, cache.getConversation("0:1:7:9")!!.unreadCount)
        assertEquals(1, retryStore.getRequestCount())

        // Unread is set to 2 after the mark, so the test can show that the retry leaves the
        // conversation alone.
        conversations.updateConversation(stored("0:1:7:9").apply { unreadCount = 2 })
        scheduler.resumeIfNetworkAvailable()
        waitFor { retryStore.getRequestCount() == 0 }

        // The same request is sent twice, the failed send and the retry, both with read index 40.
        assertEquals(listOf("0:1:7:9", "0:1:7:9"), sent.map { it.conversation_id })
        assertEquals(listOf(40L, 40L), sent.map { it.read_index })
        assertEquals(2L, stored("0:1:7:9").unreadCount)
    }

    @Test
    fun aGivenIndexIsReadUpToAndAnAnsweredRequestLeavesNothingQueued() = runBlocking {
        // inboxType 1 and the given index 25 should both appear in the request that is sent.
        conversations.saveConversation(Conversation().apply { conversationId = "c"; inboxType = 1; lastMessageIndex = 40; readIndex = 10 })

        useCase.markConversationRead("c", 25L)
        // An unknown conversation sends nothing, so sent holds only c's request.
        useCase.markConversationRead("missing", null)

        assertEquals(25L, stored("c").readIndex)
        assertEquals(listOf(1 to 25L), sent.map { it.inbox_type to it.read_index })
        // The answered request is not queued for retry.
        assertEquals(0, retryStore.getRequestCount())
    }
}
