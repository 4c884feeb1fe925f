/*
 * Tests GetMsgByUserWithBufferUseCase against recording objects instead of a network. The
 * RemoteFetcher object decodes and records each request body and its headers, then returns
 * answer(). Proxy ClientContext and ImContext objects route the use case to a real
 * DefaultInboxManager, ImLocalStoreImpl and BackgroundRepairManager, and to a TaskRunner proxy
 * that records finishInboxPull. Each test sets the inbox state and the answer, pulls, then checks
 * the requests, the buffer, the pull results, the repairs and the inbox flags.
 */
package app.pull

import app.conversation.stats.PerfMonitor
import app.im.ImContext
import app.im.usecase.DefaultInboxManager
import app.im.usecase.TaskRunner
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessagePerUserInboxResponse
import com.bytedance.im.core.proto.MessagesPerUserInboxRequest
import config.SendingMessages
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.receivebuffer.ReceiveBuffer
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import proto.CommonResponse
import proto.ResponseBody
import repair.BackgroundRepairManager
import startup.metrics.DefaultImMonitor

/**
 * Pulling the user's messages of an inbox: the pull asks from the inbox's stored cursor and hands the server's page
 * (its messages and next cursor) to the receive buffer; a repair pull schedules the next repair; an inbox not
 * initialised is initialised instead, and a pull with no answer ends failed with nothing handed on.
 */
@RunWith(RobolectricTestRunner::class)
class GetMsgByUserWithBufferUseCaseTest {
    /**
     * Each request body is decoded with the GET_MESSAGES_BY_USER adapter and kept in call order;
     * the tests read its cursor.
     */
    private val asked = mutableListOf<MessagesPerUserInboxRequest>()
    /**
     * Headers are kept in the same order as the requests, so index 0 belongs to the first pull.
     */
    private val headers = mutableListOf<Map<String, String>>()
    /**
     * Replaced per test. An exception it throws comes out of fetch as the failure or cancellation
     * under test.
     */
    private var answer: () -> CommonResponse = { CommonResponse() }

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            asked += remoteRequest.request.body.getBody(IMCMD.GET_MESSAGES_BY_USER.value, MessagesPerUserInboxRequest.ADAPTER)
            headers += remoteRequest.request.headers
            return FetchResponse(answer())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Every method except hashCode and equals, toString included, gets what answer returns for its
     * name and arguments.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a)
            }
        })

    /**
     * Holds the inbox and success flag from each finishInboxPull call, taken from its first two
     * arguments.
     */
    private val pullResults = mutableListOf<Pair<Int, Boolean>>()
    /**
     * Holds the ints handed to the repair manager's callback; its supplier always gives
     * intArrayOf(0).
     */
    private val repairs = mutableListOf<Int>()
    private val inboxes = DefaultInboxManager()
    private val localStore = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
    private val repair = BackgroundRepairManager({ intArrayOf(0) }, { repairs += it })
    /**
     * Records finishInboxPull and returns null for every call.
     */
    private val taskRunner = fake(TaskRunner::class.java) { name, a ->
        if (name == "finishInboxPull") pullResults += (a!![0] as Int) to (a[1] as Boolean)
        null
    }
    /**
     * The lambda reads logger, options and storage only when a method is called, so it can name
     * fields declared further down. getTaskQueue is answered with the logger.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> storage
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    /**
     * Maps each getter the use case reaches to a real or recording object. repair answers
     * getNetworkClient, and the PerfMonitor answers getAttachmentHelper.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getCacheManager" -> inboxes
            "getSequenceGenerator" -> localStore
            "getNetworkClient" -> repair
            "getTaskRunner" -> taskRunner
            "getAttachmentHelper" -> perfMonitor
            "getReportHandler" -> DefaultImMonitor(Any())
            "getEventBus" -> ConversationMemoryCache({ null }, { null }, { false })
            "getMessageSender" -> SendingMessages { null }
            else -> null
        }
    }
    private val perfMonitor = PerfMonitor(client)
    private val useCase = GetMsgByUserWithBufferUseCase(server, client)

    private val handed = mutableListOf<ReceiveBuffer.GetByUserBufferItem>()
    private val buffer = object : ReceiveBuffer {
        override suspend fun processNewMsgNotify(newMsgNotifyBufferItem: ReceiveBuffer.NewMsgNotifyBufferItem) {}

        override suspend fun processGetByUser(getByUserBufferItem: ReceiveBuffer.GetByUserBufferItem) {
            handed += getByUserBufferItem
        }

        override fun clear() {}
    }

    /** Runs a pull off the main thread while the main looper runs what it posts there. */
    private fun pull(inbox: Int, reason: Int, etParams: Map<String, Any>?) {
        // The pull runs on an IO thread so this thread stays free to idle the main looper every 5
        // ms. After 10 s the loop stops and the assertion fails.
        val job = CoroutineScope(Dispatchers.IO).launch { useCase.pull(inbox, reason, buffer, etParams) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue(job.isCompleted)
    }

    private fun message(id: Long) = MessageBody.Builder().server_message_id(id).build()

    @Test
    fun aPullHandsTheServersPageFromTheStoredCursorToTheBuffer() {
        // Inbox 0 is initialised, with its cursor at 100 of the user message chain type.
        localStore.setInboxInitialized(0, true)
        localStore.setInboxCursor(0, 100, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        // a conversation waiting for its info does not hold the inbox's pull
        inboxes.addWaitConversation(0, "c9", 9L, 1, 5L)
        // The page holds messages 1 and 2, next cursor 120, no more pages, and a next interval of
        // 30 000 ms, logged as log1 from region eu.
        answer = {
            CommonResponse(
                log_id = "log1",
                region = "eu",
                body = ResponseBody.of(
                    IMCMD.GET_MESSAGES_BY_USER.value, MessagePerUserInboxResponse.ADAPTER,
                    MessagePerUserInboxResponse.Builder().messages(listOf(message(1), message(2))).next_cursor(120)
                        .has_more(false).next_interval(30_000).build()
                )
            )
        }

        // Reason 8 with trigger_reason "repair" makes this the repair pull.
        pull(0, 8, mapOf("trigger_reason" to "repair"))

        // One request went out, from the stored cursor 100.
        assertEquals(listOf(100L), asked.map { it.cursor })
        val page = handed.single()
        assertEquals(listOf(1L, 2L), page.perCursorTypeModels.single().messageList.map { it.server_message_id })
        assertEquals(120L, page.perCursorTypeModels.single().nextCursor)
        assertEquals(8, page.reason)
        assertEquals("log1", page.logId)
        // The pulling flag is released once the page has been handed on.
        assertFalse(inboxes.isPulling(0))
        // the repair pull's answer schedules the next repair of the inbox
        ShadowLooper.idleMainLooper(30_000, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Idling 30 000 ms, the answer's next_interval, runs the scheduled repair for inbox 0.
        assertEquals(listOf(0), repairs)
        // the region that answered goes with the next pull
        pull(0, 1, null)
        // The first request had no region header; the second carries "eu" from the first answer.
        assertEquals(null, headers[0]["IMCloud-Frontier-Region"])
        assertEquals("eu", headers[1]["IMCloud-Frontier-Region"])
    }

    @Test
    fun anInboxNotInitialisedOrAPullWithoutAnswerHandsNothingOn() {
        // Nothing marks inbox 0 as initialised, so the pull sends no request and starts the
        // inbox's init instead.
        pull(0, 0, null)
        assertTrue(asked.isEmpty())
        assertTrue(inboxes.isInitOngoing(0))

        localStore.setInboxInitialized(1, true)
        answer = { throw NetworkException(-1003, "no answer") }
        pull(1, 1, null)
        assertEquals(1, asked.size)
        assertTrue(handed.isEmpty())
        // finishInboxPull(1, false) is reported once, and the buffer gets nothing.
        assertEquals(listOf(1 to false), pullResults)
        assertFalse(inboxes.isPulling(1))
    }

    @Test
    fun aPullCancelledWhileAskingLeavesTheInboxFreeForTheNextPull() {
        localStore.setInboxInitialized(1, true)
        answer = { throw java.util.concurrent.CancellationException("cancelled") }
        pull(1, 1, null)
        // A cancellation thrown while asking still releases the pulling flag.
        assertFalse(inboxes.isPulling(1))

        answer = { CommonResponse() }
        pull(1, 1, null)
        // The second pull is not blocked, so two requests have now gone out.
        assertEquals(2, asked.size)
    }
}
