/*
 * Runs DefaultMessageRequestManager against a fake server and a ConversationDaoImpl on an
 * in-memory database, tied together by proxy-built client, storage and services objects. A
 * cold-start refresh asks the server for the stranger list, and the answer fills both the
 * conversation table and the manager's requests. Accepting a conversation sends a second request,
 * whose body the test decodes. The manager may finish its work off the test thread, so tests poll
 * with waitFor before asserting.
 */
package com.bytedance.im.core.stranger

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import app.message.request.MessageRequestType
import command.StrangerTransferHandler
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageRequestSimConvInfo
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import improto.GetStrangerConversationBody
import improto.StrangerTransferRequestBody
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.ResponseBody

/**
 * The message requests (stranger conversations): at a cold start they come from the server's stranger list into the
 * conversation table and the manager's requests; an accepted one leaves the requests and the server is told.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultMessageRequestManagerTest {
    /**
     * Every request the server sees, in order; a concurrent list because the test thread polls it
     * while requests are still being added.
     */
    private val asked = CopyOnWriteArrayList<CommonRequest>()
    /**
     * The stranger list the server returns, set by each test before its cold-start refresh.
     */
    private var strangers = GetStrangerConversationBody()

    /**
     * Echoes each request's cmd and id back. Only the stranger list command gets a body, and any
     * other request, such as the transfer, gets a null body.
     */
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            val request = remoteRequest.request
            asked += request
            val body = if (request.cmd == IMCMD.GET_STRANGER_CONVERSATION_LIST.value) {
                ResponseBody.of(request.cmd, GetStrangerConversationBody.ADAPTER, strangers)
            } else null
            return FetchResponse(CommonResponse(cmd = request.cmd, sequence_id = request.request_id, body = body))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Same identity-based proxy as in the other tests, except that answer only sees the method
     * name.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    private val options = IMOptions()
    private val db = inMemoryDbOperations()
    private lateinit var dao: ConversationDaoImpl
    /**
     * The cache loads and deletes through dao, which is assigned in the init block below; the
     * lambdas touch dao only when called, after that.
     */
    private val store = ConversationMemoryCache({ dao.getConversation(it, false) }, { dao.getByShortId(it, false) }, { dao.deleteConversation(it) })
    /**
     * Both dispatchers are Unconfined, so coroutines started on them run on the calling thread
     * until they first suspend.
     */
    private val executor = object : CoroutineScopeProvider {
        override val mainScope: CoroutineDispatcher = Dispatchers.Unconfined
        override val ioScope: CoroutineDispatcher = Dispatchers.Unconfined

        override fun cancelScopes() {}
    }
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getScope" -> CoroutineScope(Dispatchers.Unconfined)
            "getExecutor" -> executor
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)
    private val services: ClientServices = fake(ClientServices::class.java) { name ->
        when (name) {
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            "getCoreServices" -> fake(CoreServices::class.java) { if (it == "getTransport") dao else null }
            "remoteFetcher" -> server
            else -> null
        }
    }
    /**
     * getEventBus and getConversationCache both return the same memory cache.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus", "getConversationCache" -> store
            else -> null
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in order, so client, logger, services and
     * storage are all set before the DAO is built from client.
     */
    init {
        dao = ConversationDaoImpl(client)
    }

    /**
     * Declared after the init block, so the DAO already exists when the manager is built.
     */
    private val manager = DefaultMessageRequestManager(client)

    /**
     * A single-type stranger conversation whose last message has the given index and a create time
     * of ten times it; its short id comes from the id's hash code.
     */
    private fun stranger(id: String, unread: Long, index: Long) = improto.Conversation(
        conversation_id = id, conversation_short_id = id.hashCode().toLong(), conversation_type = 1, unread_count = unread,
        last_message = MessageBody.Builder().conversation_id(id).index_in_conversation(index).create_time(index * 10).build()
    )

    /**
     * The command's body sits in the request body's unknown fields, under a tag equal to the cmd
     * value. This walks those tags, decodes the matching one and skips the rest, and returns null
     * if no tag matches.
     */
    private fun <M : Any> bodyOf(request: CommonRequest, adapter: ProtoAdapter<M>): M? {
        val reader = ProtoReader(Buffer().write(request.body.unknownFields))
        var found: M? = null
        reader.forEachTag { tag -> if (tag == request.cmd) found = adapter.decode(reader) else reader.skip() }
        return found
    }

    private fun requests() = manager.getMessageRequestsByType(MessageRequestType.ALL_STRANGER)

    /**
     * Polls every 10 ms for up to 10 seconds and returns quietly on timeout, leaving the
     * assertions that follow to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun atAColdStartTheServersStrangerConversationsBecomeTheRequests() {
        // Two strangers and has_more false, so one page should be enough.
        strangers = GetStrangerConversationBody(listOf(stranger("s1", 2, 40), stranger("s2", 0, 7)), next_cursor = 2, has_more = false)

        manager.refreshWhenColdStart(0)
        waitFor { requests().size == 2 }

        // Exactly one request was sent, and it is the stranger list command.
        assertEquals(IMCMD.GET_STRANGER_CONVERSATION_LIST.value, asked.single().cmd)
        // Each request's first two values are the stranger's unread count and last message index:
        // 2 and 40 for s1, 0 and 7 for s2. They are compared as a set, so their order is not
        // checked.
        assertEquals(setOf(MessageRequestSimConvInfo(2, 40, true, false), MessageRequestSimConvInfo(0, 7, true, false)), requests().toSet())
        // The cold start also wrote s1 into the conversation table, marked as a stranger.
        assertEquals(true, dao.getConversation("s1", false)?.isStranger)
    }

    @Test
    fun anAcceptedStrangerConversationLeavesTheRequestsAndTheServerIsTold() {
        strangers = GetStrangerConversationBody(listOf(stranger("s1", 2, 40)))
        manager.refreshWhenColdStart(0)
        waitFor { requests().size == 1 }

        val accepted = dao.getConversation("s1", false)!!
        manager.transferConversation(0, accepted)
        // Waits for both effects: the request list emptied and a second request, the transfer,
        // sent.
        waitFor { requests().isEmpty() && asked.size == 2 }

        assertEquals(emptyList<MessageRequestSimConvInfo>(), requests())
        assertFalse(dao.getConversation("s1", false)!!.isStranger)
        // The transfer is the last request sent; its body is decoded from the tag matching its
        // cmd.
        val told = bodyOf(asked.last(), StrangerTransferRequestBody.ADAPTER)!!
        assertEquals("s1", told.conversation_id)
        assertEquals(accepted.conversationShortId, told.conversation_short_id)
        assertEquals(StrangerTransferHandler.DEFAULT_MODE, told.mode)
    }

    @Test
    fun aStrangerConversationWithAnEmptyLocalExtBecomesARequest() {
        // the test's user is -1, so 42 is the peer
        val conversation = Conversation().apply {
            conversationId = "0:1:-1:42"
            isStranger = true
            lastShowMessage = Message2()
            localExt = ""
        }

        manager.onUpdateConversation(conversation)

        // The manager keeps the very instance it was given.
        assertSame(conversation, manager.getConversation("0:1:-1:42"))
    }
}
