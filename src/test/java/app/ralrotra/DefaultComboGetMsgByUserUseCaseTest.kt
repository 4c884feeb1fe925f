/*
 * Exercises DefaultComboGetMsgByUserUseCase against an in-memory RemoteFetcher and hand-built
 * collaborators. The ClientContext and ImContext are reflection proxies that answer getters by
 * method name. Through them the use case reaches a real DefaultInboxManager, an ImLocalStoreImpl
 * on the Robolectric application, a recording TaskRunner and a PerfMonitor. Each pull runs on
 * Dispatchers.IO while the test thread idles the main looper. The results are read back from three
 * places: what the fake server was asked, what each inbox's buffer was handed, and which
 * TaskRunner calls arrived.
 */
package app.ralrotra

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
import com.bytedance.im.core.proto.MessagesPerUserComboRequestBody
import com.bytedance.im.core.proto.MessagesPerUserComboResponseBody
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.getmsgbyuser.GetMsgByUserRequest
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
import startup.metrics.DefaultImMonitor

/**
 * The combined pull: the buffered inboxes go out as one request, each from its stored cursor, and each inbox's page of
 * the answer reaches that inbox's receive buffer; an inbox whose page failed, or a pull without an answer, ends failed.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultComboGetMsgByUserUseCaseTest {
    /**
     * Every combo request body the server saw, decoded with the GET_MESSAGES_BY_USER_COMBO
     * command; its size counts the round trips.
     */
    private val asked = mutableListOf<MessagesPerUserComboRequestBody>()
    /**
     * Builds the server's reply on each fetch; tests replace it with a lambda that returns pages
     * or throws, to simulate a failed or cancelled call.
     */
    private var answer: () -> CommonResponse = { CommonResponse() }

    /**
     * Fake fetcher: fetch records the request and returns answer(); handleResponse reports false
     * and decodeResponse succeeds with null.
     */
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            asked += remoteRequest.request.body.getBody(IMCMD.GET_MESSAGES_BY_USER_COMBO.value, MessagesPerUserComboRequestBody.ADAPTER)
            return FetchResponse(answer())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Makes an interface instance whose calls go to answer with the method name and arguments.
     * hashCode and equals are answered by identity, so the proxy can be compared or used as a key
     * without reaching answer.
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
     * Each finishInboxPull call as the inbox number paired with its boolean result, in call order.
     */
    private val pullResults = mutableListOf<Pair<Int, Boolean>>()
    private var initPullEnded = false
    private val inboxes = DefaultInboxManager()
    private val localStore = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
    /**
     * Records the two TaskRunner calls the tests check and answers null to every other method.
     */
    private val taskRunner = fake(TaskRunner::class.java) { name, a ->
        if (name == "finishInboxPull") pullResults += (a!![0] as Int) to (a[1] as Boolean)
        if (name == "onInitPullEnd") initPullEnded = true
        null
    }
    /**
     * The lambda reads logger, options and storage only when a call arrives, not when the proxy is
     * built. The forward references therefore work as long as no getter is called before those
     * fields are set.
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
     * Hands the use case the inbox manager, local store, task runner and monitors by getter name;
     * unknown getters answer null.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getCacheManager" -> inboxes
            "getSequenceGenerator" -> localStore
            "getTaskRunner" -> taskRunner
            "getAttachmentHelper" -> perfMonitor
            "getReportHandler" -> DefaultImMonitor(Any())
            else -> null
        }
    }
    private val perfMonitor = PerfMonitor(client)
    private val useCase = DefaultComboGetMsgByUserUseCase(server, client)

    /**
     * The last item each inbox's receive buffer was handed, keyed by inbox number; a missing key
     * means nothing reached that inbox.
     */
    private val handed = mutableMapOf<Int, ReceiveBuffer.GetByUserBufferItem>()
    /**
     * Receive buffer for one inbox that records only getByUser items; the use case obtains it
     * through the factory passed to pullMessages.
     */
    private fun buffer(inbox: Int) = object : ReceiveBuffer {
        override suspend fun processNewMsgNotify(newMsgNotifyBufferItem: ReceiveBuffer.NewMsgNotifyBufferItem) {}

        override suspend fun processGetByUser(getByUserBufferItem: ReceiveBuffer.GetByUserBufferItem) {
            handed[inbox] = getByUserBufferItem
        }

        override fun clear() {}
    }

    /**
     * Inbox numbers passed to the pull's third callback, in order.
     */
    private val sent = mutableListOf<Int>()
    /**
     * Calls of the pull's end callback; each pull is expected to end exactly once.
     */
    private var ended = 0

    /**
     * One inbox's request on the user-message-chain cursor. The cursor is read from the local
     * store when the request is built, so tests set cursors before calling this.
     */
    private fun request(inbox: Int, reason: Int) = GetMsgByUserRequest(
        inbox, reason, null, CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
        localStore.getCursorValue(inbox, CursorType.CURSOR_TYPE_USER_MSG_CHAIN), null
    )

    /** Runs the pull off the main thread while the main looper runs what it posts there. */
    private fun pull(requests: List<GetMsgByUserRequest>) {
        val job = CoroutineScope(Dispatchers.IO).launch {
            useCase.pullMessages(requests, { buffer(it) }, { sent += it }, { ended++ })
        }
        // Polls for up to 10 s, idling the main looper every 5 ms. Work the use case posts to the
        // main thread then runs while the coroutine is still waiting for it.
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Fails the test instead of hanging when the pull has not finished by the deadline.
        assertTrue(job.isCompleted)
    }

    /**
     * One inbox's page of a combo answer, with the given status code and message ids, next cursor
     * 120 and no more pages. A non-zero status, like inbox 1's 5 below, marks the page failed.
     */
    private fun page(inbox: Int, status: Int, vararg ids: Long) = MessagePerUserInboxResponse.Builder()
        .inbox_type(inbox).status_code(status).cursor_type(CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        .messages(ids.map { MessageBody.Builder().server_message_id(it).build() }).next_cursor(120).has_more(false)
        .build()

    @Test
    fun oneRequestForTheBufferedInboxesHandsEachInboxItsPage() {
        // Inboxes 0 and 1 are initialised with cursors 100 and 50; inbox 2 is left uninitialised.
        localStore.setInboxInitialized(0, true)
        localStore.setInboxCursor(0, 100, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        localStore.setInboxInitialized(1, true)
        localStore.setInboxCursor(1, 50, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        // Pages for inbox 0 (status 0, messages 1 and 2) and inbox 1 (status 5, no messages) under
        // log id log1; inbox 2 gets no page.
        answer = {
            CommonResponse(
                log_id = "log1",
                body = ResponseBody.of(
                    IMCMD.GET_MESSAGES_BY_USER_COMBO.value, MessagesPerUserComboResponseBody.ADAPTER,
                    MessagesPerUserComboResponseBody.Builder().responses(listOf(page(0, 0, 1, 2), page(1, 5))).build()
                )
            )
        }

        pull(listOf(request(0, 1), request(1, 1), request(2, 1)))

        // inbox 2 is not initialised: it is initialised instead of pulled
        assertEquals(listOf(0 to 100L, 1 to 50L), asked.single().inboxes.map { it.inbox_type to it.cursor })
        assertTrue(inboxes.isInitOngoing(2))
        val page = handed.getValue(0)
        assertEquals(listOf(1L, 2L), page.perCursorTypeModels.single().messageList.map { it.server_message_id })
        assertEquals(120L, page.perCursorTypeModels.single().nextCursor)
        assertEquals("log1", page.logId)
        // inbox 1's page failed: its pull ends failed and nothing reaches its buffer
        assertEquals(setOf(0), handed.keys)
        assertEquals(listOf(1 to false), pullResults)
        // All three inboxes, the uninitialised one included, go through the third callback in
        // request order.
        assertEquals(listOf(0, 1, 2), sent)
        // One end callback for the whole combined pull, not one per inbox.
        assertEquals(1, ended)
        // Both pulled inboxes are released after the pull, whether their page succeeded or failed.
        assertFalse(inboxes.isPulling(0) || inboxes.isPulling(1))
    }

    @Test
    fun aPullWithoutAnswerEndsEveryInboxFailed() {
        localStore.setInboxInitialized(0, true)
        localStore.setInboxInitialized(1, true)
        // A NetworkException from the fetch stands for a pull without an answer.
        answer = { throw NetworkException(-1003, "no answer") }

        pull(listOf(request(0, 0), request(1, 1)))

        // Still a single combined request, even though it failed.
        assertEquals(1, asked.size)
        assertTrue(handed.isEmpty())
        assertEquals(listOf(0 to false, 1 to false), pullResults)
        // the start-up pull (reason 0) ends the initial pull
        assertTrue(initPullEnded)
        assertEquals(1, ended)
    }

    @Test
    fun aPullCancelledWhileAskingLeavesTheInboxesFreeForTheNextPull() {
        localStore.setInboxInitialized(0, true)
        // A CancellationException thrown from the fetch simulates the pull being cancelled
        // mid-request.
        answer = { throw java.util.concurrent.CancellationException("cancelled") }
        pull(listOf(request(0, 1)))
        // The cancelled pull has to clear inbox 0's pulling flag and still end once; the second
        // pull below depends on that.
        assertFalse(inboxes.isPulling(0))
        assertEquals(1, ended)

        answer = { CommonResponse() }
        pull(listOf(request(0, 1)))
        // The second pull reached the server, so the inbox was free again.
        assertEquals(2, asked.size)
    }
}
