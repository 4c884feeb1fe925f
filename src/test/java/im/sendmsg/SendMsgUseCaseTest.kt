/*
 * Drives SendMsgUseCase.send over a real in-memory database, conversation DAO, memory cache and
 * message store. The client, storage and services are proxies that map getter names to these
 * objects. `server` is a RemoteFetcher written here. It records each request body and its headers,
 * throws NetworkException while `refusals` counts down, and otherwise returns `answer` with log id
 * "log1". A MessageObserver records each (uuid, status) it is told, so tests check both the stored
 * rows and the order the observers saw.
 */
package im.sendmsg

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.LocalExtDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.ReceiveMsgScopeHolder
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.DefaultMessageStore
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.SendMessageStatus
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.client.SendMessageQueue
import im.client.StatusCodes
import im.proto.SendMessageResponse
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import proto.CommonResponse
import proto.ResponseBody
import protocol.SendMessageRequestBody
import startup.metrics.DefaultImMonitor
import startup.metrics.InitMetricsHelper

/**
 * Sending a message: it goes to the server through the request layer and is stored with the server's answer (its
 * server id, the content as the server kept it, sent); a refused message is stored failed; a message to a
 * conversation the client does not hold fails without a request.
 */
@RunWith(RobolectricTestRunner::class)
class SendMsgUseCaseTest {
    /**
     * One decoded body per fetch, so its size counts requests, including resends.
     */
    private val asked = mutableListOf<SendMessageRequestBody>()
    private val headers = mutableListOf<Map<String, String>>()
    private var answer = SendMessageResponse()
    /**
     * This is checked before it is decremented: 1 refuses only the first fetch, and 2 refuses two.
     */
    private var refusals = 0

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // as over a network, the answer comes after the client stored what it queued before the request (the
            // message as sending, written beside the send): the single executor has run it
            withContext(executor.mainScope) {}
            // The body is decoded as a SEND_MESSAGE request body, so the assertions can read its
            // fields.
            asked += remoteRequest.request.body.getBody(IMCMD.SEND_MESSAGE.value, SendMessageRequestBody.ADAPTER)
            headers += remoteRequest.request.headers
            // The code is STATUS_CONV_NOT_FOUND both on the exception and in its response.
            if (refusals-- > 0) throw NetworkException(StatusCodes.STATUS_CONV_NOT_FOUND, "no conversation", CommonResponse(status_code = StatusCodes.STATUS_CONV_NOT_FOUND))
            // log_id "log1" ends up in the stored message's localExt under "s:log_id".
            return FetchResponse(CommonResponse(log_id = "log1", body = ResponseBody.of(IMCMD.SEND_MESSAGE.value, SendMessageResponse.ADAPTER, answer)))
        }

        // These members answer with fixed values.
        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Arguments become an empty array when there are none, so `answer` can index them without a
     * null check.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a ?: emptyArray())
            }
        })

    /**
     * One database backs the messages, the local ext rows and getSessionServices.
     */
    private val db = inMemoryDbOperations()
    /**
     * SupervisorJob keeps one failed child from cancelling the others; the client's getScope and
     * the queue share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The lambda reads the properties declared below only when a method is called.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getExecutor" -> executor
            "getScope" -> scope
            "getRequester" -> requester
            "getStorage" -> storage
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    /**
     * The mainScope of this executor is what `server` waits on before answering.
     */
    private val executor = ReceiveMsgScopeHolder(client)
    private val requester = InitMetricsHelper(client)
    private val messages = MessageColumnsImpl(db)
    private val table = ConversationDaoImpl(client)
    private val localExt = LocalExtDao(db)
    /**
     * The cache reads conversations by id and by short id through `table` and deletes through it.
     */
    private val conversations = ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    private val core = fake(CoreServices::class.java) { name, _ ->
        when (name) {
            "getHeartbeatMode" -> messages
            "getTransport" -> table
            "localExtDao" -> localExt
            else -> null
        }
    }
    /**
     * getRequestServices builds a new RequestServices on each call.
     */
    private val services = fake(ClientServices::class.java) { name, _ ->
        when (name) {
            "getCoreServices" -> core
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            else -> null
        }
    }
    private val told = mutableListOf<Pair<String, Int>>()
    /**
     * Only calls named "o" are recorded. The uuid and status are copied at call time, so later
     * changes to the message do not alter the list.
     */
    private val observers = ObserverUtils().apply {
        addMessageObserver(fake(MessageObserver::class.java) { name, a ->
            if (name == "o") told += (a[1] as Message2).uuid to (a[1] as Message2).msgStatus
            null
        })
    }
    /**
     * getEventBus and getConversationCache both return the same cache. getMessageStore builds a
     * new store on each call, but every store shares `observers`.
     */
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus", "getConversationCache" -> conversations
            "getMessageStore" -> DefaultMessageStore(observers)
            "getReportHandler" -> DefaultImMonitor(Any())
            else -> null
        }
    }
    private val queue = SendMessageQueue.create<SendMessageResponse?>(client, scope)

    /**
     * The default conversation c1 is the one conversation() saves.
     */
    private fun message(uuid: String, conversationId: String = "c1") = Message2().apply {
        this.uuid = uuid
        this.conversationId = conversationId
        content = "hello"
        msgType = 7
        index = 10
    }

    /** Sends off the main thread while the main looper runs what the send posts there. */
    private fun send(message: Message2): Result<Message2> {
        // The send runs on IO so this thread can keep draining the main looper.
        val job = CoroutineScope(Dispatchers.IO).async { SendMsgUseCase.send(server, client, message, queue, false) }
        // After 10 seconds the loop stops draining and the await below blocks until the job ends.
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The Result holds either the stored message or the SendMsgException.
        return runBlocking { job.await() }
    }

    private fun conversation() {
        // Short id 900 and type 1 come back in the request as conversation_short_id and
        // conversation_type.
        table.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 900; conversationType = 1 })
    }

    @Test
    fun aSentMessageIsStoredWithTheServersAnswer() {
        conversation()
        answer = SendMessageResponse(server_message_id = 555, filtered_content = "he***", status = SendMessageStatus.SEND_SUCCEED.value)

        val result = send(message("m1"))

        val request = asked.single()
        // The conversation's fields come from the saved row, and the content, uuid and type come
        // from the message.
        assertEquals(listOf("c1", 900L, 1, "hello", "m1", 7), listOf(request.conversation_id, request.conversation_short_id, request.conversation_type, request.content, request.client_message_id, request.message_type))
        val stored = messages.findByUuid("m1")!!
        assertEquals(555L, stored.msgId)
        assertEquals("he***", stored.content)
        // Status 2 follows the server's SEND_SUCCEED; in the second test a refused send is stored
        // with status 3.
        assertEquals(2, stored.msgStatus)
        assertEquals("log1", stored.localExt["s:log_id"])
        assertEquals(555L, result.getOrThrow().msgId)
        // the observers see it sending, then sent
        assertEquals(listOf("m1" to 1, "m1" to 2), told)
        // A successful send also updates the cached conversation's last shown message.
        assertEquals("m1", conversations.getConversation("c1")!!.lastShowMessage.uuid)
    }

    @Test
    fun aRefusedMessageIsStoredFailedAndOneWithoutConversationIsNotSent() {
        conversation()
        // A CHECK_MSG_NOT_PASS status makes the send fail, and the check code and message come
        // back on the exception.
        answer = SendMessageResponse(server_message_id = 556, status = SendMessageStatus.CHECK_MSG_NOT_PASS.value, check_code = 12, check_message = "blocked")

        val refused = send(message("m2")).exceptionOrNull() as SendMsgException
        assertEquals(12L, refused.getCheckCode())
        assertEquals("blocked", refused.getCheckMsg())
        assertEquals(3, messages.findByUuid("m2")!!.msgStatus)

        // c9 was never saved, so the send fails with -1017 and no request is made; asked still
        // holds only m2's request.
        val orphan = send(message("m3", "c9")).exceptionOrNull() as SendMsgException
        assertEquals(-1017, orphan.getErrorCode())
        assertEquals(1, asked.size)
        assertTrue(told.last() == "m3" to 3)
    }

    @Test
    fun aConversationTheServerDoesNotKnowIsFetchedAgainAndTheMessageSentOnceMore() {
        conversation()
        answer = SendMessageResponse(server_message_id = 557, status = SendMessageStatus.SEND_SUCCEED.value)
        refusals = 1

        assertEquals(557L, send(message("m4")).getOrThrow().msgId)
        // The first request has no retry header, and the resend after the refusal carries
        // "refresh_conv".
        assertEquals(listOf(null, "refresh_conv"), headers.map { it["retry"] })

        // only once: a second refusal after the fetch fails the send
        refusals = 2
        val failed = send(message("m5")).exceptionOrNull() as SendMsgException
        assertEquals(StatusCodes.STATUS_CONV_NOT_FOUND, failed.getErrorCode())
        assertEquals(3, messages.findByUuid("m5")!!.msgStatus)
        // m4 made 2 requests and m5 made 2, so 4 in all: the resend happens only once.
        assertEquals(4, asked.size)
    }
}
