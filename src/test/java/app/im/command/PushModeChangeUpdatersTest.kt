package app.im.command

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation4.ConvShortIdPayload
import app.conversation4.ConversationIdsValue
import app.conversation4.StatusMessage
import app.im.DefaultSyncController
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import app.message.request.InboxTrigger
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.proto.GetConversationInfoListV2Body
import im.proto.GetConversationInfoListV2Request
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okio.ByteString
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.ResponseBody

/**
 * A push mode change (of one conversation, by its short id, or of several, by id): the conversations are fetched
 * again from the server (GET_CONVERSATION_INFO_LIST_V2), stored in the table and the store, and the inbox's list is
 * read again.
 */
@RunWith(RobolectricTestRunner::class)
class PushModeChangeUpdatersTest {
    private val asked = mutableListOf<CommonRequest>()
    private var answer: GetConversationInfoListV2Body? = null

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            val request = remoteRequest.request
            asked += request
            // With answer null the response carries no body, and the last test relies on this.
            val body = answer?.let { ResponseBody.of(request.cmd, GetConversationInfoListV2Body.ADAPTER, it) }
            // Echoes the command and uses the request id as the sequence id, so the response pairs
            // with its request.
            return FetchResponse(CommonResponse(cmd = request.cmd, sequence_id = request.request_id, log_id = "log1", body = body))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * The same identity-based proxy as in the other tests, except that the answer sees only the
     * method name, never the arguments.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    private val db = inMemoryDbOperations()
    /**
     * Assigned in init, after storage and the other properties exist. store's loader reads it only
     * when that loader is called.
     */
    private lateinit var table: ConversationDaoImpl
    private val store = ConversationMemoryCache({ table.getConversation(it, false) }, { null }, { false })
    /**
     * Unconfined dispatchers run started work at once on the calling thread until its first
     * suspension, which keeps the test on one thread.
     */
    private val executor = object : CoroutineScopeProvider {
        override val mainScope: CoroutineDispatcher = Dispatchers.Unconfined
        override val ioScope: CoroutineDispatcher = Dispatchers.Unconfined

        override fun cancelScopes() {}
    }
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> IMOptions.getDefault()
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
            "getCoreServices" -> fake(CoreServices::class.java) { if (it == "getTransport") table else null }
            "remoteFetcher" -> server
            else -> null
        }
    }
    private val sync = DefaultSyncController(client)
    /**
     * The event bus and the conversation cache are one object, so conversations that the updaters
     * publish land in store.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus", "getConversationCache" -> store
            "getSyncController" -> sync
            else -> null
        }
    }

    /**
     * Kotlin runs initializers and init blocks in textual order, so ConversationDaoImpl is built
     * only once the client can already answer getStorage.
     */
    init {
        table = ConversationDaoImpl(client)
    }

    /**
     * Saves a group conversation (type 2) with lastMessageIndex 7 and unreadCount 3, values that
     * info below never sets. It returns the conversation for insertion into the cache.
     */
    private fun stored(id: String, shortId: Long, members: Int) = Conversation().apply {
        conversationId = id
        conversationShortId = shortId
        conversationType = 2
        memberCount = members
        lastMessageIndex = 7
        unreadCount = 3
    }.also { table.saveConversation(it) }

    private fun info(id: String, shortId: Long, members: Int) = ConversationInfoV2.Builder()
        .conversation_id(id).conversation_short_id(shortId).conversation_type(2).inbox_type(0).participants_count(members).build()

    @Test
    fun theNamedConversationsAreFetchedAgainAndStoredAndTheInboxIsReadAgain() {
        store.insertConversation(stored("c1", 11, 2))
        store.insertConversation(stored("c2", 12, 3))
        answer = GetConversationInfoListV2Body(listOf(info("c1", 11, 5)))
        val status = StatusMessage.Builder().setValue(ConversationIdsValue(listOf("c1")).encodeByteString()).build()
        // Changes c2 in the table only, so the cache still holds 3 members for it.
        table.updateMemberCount("c2", 4)

        // The status value lists c1 alone, so only c1 is requested, with short id 11 taken from
        // the stored conversation.
        val result = MultiPushModeChangeUpdater(client, "log", 0, CursorChainType.UNKNOWN, 0, 0L)
            .handleStatusMessage(MessageBody.Builder().build(), status, 0)

        assertTrue(result is ApiResult.Pending)
        val request = asked.single()
        assertEquals(IMCMD.GET_CONVERSATION_INFO_LIST_V2.value, request.cmd)
        val item = request.body.getBody(request.cmd, GetConversationInfoListV2Request.ADAPTER)!!.request_body_list.single()
        assertEquals("c1" to 11L, item.conversation_id to item.conversation_short_id)
        assertEquals(5, table.getConversation("c1", false)!!.memberCount)
        // what only the client knows stays
        assertEquals(7L to 3L, table.getConversation("c1", false)!!.let { it.lastMessageIndex to it.unreadCount })
        assertEquals(5, store.getConversation("c1")!!.memberCount)
        // c2 was not fetched, yet the cache now reports the table's 4 instead of its own 3, a
        // value that only the inbox re-read could bring in.
        assertEquals(4, store.getConversation("c2")!!.memberCount)
    }

    @Test
    fun aPushModeChangeFetchesItsConversationAgainAndAnUnknownOneIsMissing() {
        store.insertConversation(stored("c1", 11, 2))
        answer = GetConversationInfoListV2Body(listOf(info("c1", 11, 6)))
        fun change(shortId: Long) = ConvModeUpdater(client, 0, "log", CursorChainType.UNKNOWN, 0, 0L).handleStatusMessage(
            MessageBody.Builder().build(), StatusMessage.Builder().setEntity(ConvShortIdPayload(shortId, ByteString.EMPTY).encodeByteString()).build(), 0
        )

        // Short id 99 matches no stored conversation, so the updater fails before sending any
        // request.
        assertEquals(ErrorCode.ENTITY_MISSING, (change(99) as ApiResult.Error).errorType)
        assertTrue(asked.isEmpty())
        assertTrue(change(11) is ApiResult.Pending)
        assertEquals("c1", asked.single().body.getBody(asked.single().cmd, GetConversationInfoListV2Request.ADAPTER)!!.request_body_list.single().conversation_id)
        assertEquals(6, store.getConversation("c1")!!.memberCount)
    }

    @Test
    fun aSyncWithoutTheServersAnswerFailsAndStoresNothing() {
        store.insertConversation(stored("c1", 11, 2))
        val results = mutableListOf<ApiResult>()

        // answer stays null in this test, so the server returns no body.
        sync.sync(0, listOf("c1"), InboxTrigger.UNKNOWN) { results += it }
        // An empty id list succeeds without a request, so asked holds only the request from the
        // first call.
        sync.sync(0, emptyList(), InboxTrigger.UNKNOWN) { results += it }

        assertEquals(ErrorCode.ENTITY_MISSING, (results[0] as ApiResult.Error).errorType)
        assertTrue(results[1] is ApiResult.Success)
        assertEquals(1, asked.size)
        // The cache keeps member count 2 because nothing was stored.
        assertEquals(2, store.getConversation("c1")!!.memberCount)
    }
}
