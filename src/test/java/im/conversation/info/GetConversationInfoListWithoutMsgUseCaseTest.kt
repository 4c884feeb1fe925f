/*
 * Drives GetConversationInfoListWithoutMsgUseCase against a RemoteFetcher object that records each
 * request's item list and replies with whatever answer yields. The use case is wired to a
 * ConversationDaoImpl over an in-memory database, a ConversationMemoryCache loading from that
 * table, and a user cache that records saved member uids. Proxies route the client, storage and
 * service getters to these objects. Both executor scopes and the main dispatcher are
 * Dispatchers.Unconfined, so the work done inside getAndSave has run by the time the assertions
 * read the table, the store and the members.
 */
package im.conversation.info

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.model.UserCache
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.Participant
import com.bytedance.im.core.proto.ParticipantsPage
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.proto.ConversationRequestItem
import im.proto.GetConversationInfoListV2Body
import im.proto.GetConversationInfoListV2Request
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.ResponseBody

/**
 * Fetching conversations' info without their messages (the conversation check's download of conversations missing
 * locally): each conversation the server answers is stored and reaches the conversation store, its first page of
 * members the user cache unless more members are to be loaded; a failed fetch stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
class GetConversationInfoListWithoutMsgUseCaseTest {
    /**
     * Gets one entry per fetch call, so its size counts the requests made.
     */
    private val asked = mutableListOf<List<ConversationRequestItem>>()
    /**
     * Each test replaces this before fetching. By default the reply is an empty CommonResponse.
     */
    private var answer: () -> CommonResponse = { CommonResponse() }

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // Reads the request body with the GET_CONVERSATION_INFO_LIST_V2 command value and its
            // adapter, keeping the items the use case asked for.
            asked += remoteRequest.request.body.getBody(IMCMD.GET_CONVERSATION_INFO_LIST_V2.value, GetConversationInfoListV2Request.ADAPTER).request_body_list
            return FetchResponse(answer())
        }

        // Always reports the response as not handled.
        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Same proxy helper as in the other tests: hashCode and equals by identity, and every other
     * method answered by name.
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
     * Both scopes run their work in the calling thread. cancelScopes does nothing.
     */
    private val executor = object : CoroutineScopeProvider {
        override val mainScope = Dispatchers.Unconfined
        override val ioScope = Dispatchers.Unconfined
        override fun cancelScopes() {}
    }
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getExecutor" -> executor
            "getStorage" -> storage
            "getSyncTime" -> 0L
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    private val table = ConversationDaoImpl(client)
    /**
     * The store loads by id and by short id from the table, always passing false, and deletes
     * through the table.
     */
    private val store = ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    private val savedMembers = mutableMapOf<String, List<Long>>()
    private val userCache = object : UserCache {
        override fun onLogin() {}

        override fun onLogout() {}

        // Keeps only each member's uid, per conversation. A second save for the same id replaces
        // the first.
        override fun saveMembers(conversationId: String, members: List<ConversationMember>) {
            savedMembers[conversationId] = members.map { it.uid }
        }
    }
    /**
     * Only getTransport is answered, and it returns the conversation table.
     */
    private val core = fake(CoreServices::class.java) { if (it == "getTransport") table else null }
    private val services = fake(ClientServices::class.java) { name ->
        when (name) {
            "getCoreServices" -> core
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            else -> null
        }
    }
    /**
     * getEventBus and getConversationCache return the same store, so whichever one the use case
     * writes to, the assertions read it.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus", "getConversationCache" -> store
            "getUserCache" -> userCache
            else -> null
        }
    }
    private val useCase = GetConversationInfoListWithoutMsgUseCase(server, client, mainDispatcher = Dispatchers.Unconfined)

    /**
     * Builds a conversation info with type 2, inbox 0, the user as a participant, and one
     * participant page made of the given uids and the more flag.
     */
    private fun info(id: String, shortId: Long, members: List<Long>, more: Boolean) = ConversationInfoV2.Builder()
        .conversation_id(id).conversation_short_id(shortId).conversation_type(2).inbox_type(0).is_participant(true)
        .first_page_participants(ParticipantsPage(members.map { Participant.Builder().user_id(it).build() }, more, okio.ByteString.EMPTY))
        .build()

    @Test
    fun theServersConversationsAreStoredWithTheirFirstPageOfMembers() = runBlocking {
        // g1's page holds all its members (7 and 42). g2's page has more set, so its members must
        // not be saved from the page.
        answer = {
            CommonResponse(
                log_id = "log1",
                body = ResponseBody.of(
                    IMCMD.GET_CONVERSATION_INFO_LIST_V2.value, GetConversationInfoListV2Body.ADAPTER,
                    GetConversationInfoListV2Body(listOf(info("g1", 11, listOf(7, 42), false), info("g2", 12, listOf(7), true)))
                )
            )
        }

        // Both items are asked for from inbox 0.
        val saved = useCase.getAndSave(0, listOf(ConversationRequestItem("g1", 11, 2), ConversationRequestItem("g2", 12, 2)), true)

        // single() requires that both items went out in one request.
        assertEquals(listOf("g1", "g2"), asked.single().map { it.conversation_id })
        assertEquals(listOf("g1", "g2"), saved.map { it.conversationId })
        assertEquals(11L, table.getConversation("g1", false)?.conversationShortId)
        assertEquals(12L, table.getConversation("g2", false)?.conversationShortId)
        assertEquals(setOf("g1", "g2"), store.getConversationList().map { it.conversationId }.toSet())
        // g2 has more members than its first page: they are loaded, not saved from the page
        assertEquals(mapOf("g1" to listOf(7L, 42L)), savedMembers)
    }

    @Test
    fun aFailedOrEmptyFetchStoresNothing() = runBlocking {
        // An empty item list returns nothing and never calls the server.
        assertTrue(useCase.getAndSave(0, emptyList(), true).isEmpty())
        assertTrue(asked.isEmpty())

        // The fetch throws an exception built from status 5.
        answer = { throw NetworkException.fromResponse(CommonResponse(status_code = 5, error_desc = "down")) }
        assertTrue(useCase.getAndSave(0, listOf(ConversationRequestItem("g1", 11, 2)), true).isEmpty())

        // This reply has no body.
        answer = { CommonResponse(log_id = "log2") }
        assertTrue(useCase.getAndSave(0, listOf(ConversationRequestItem("g1", 11, 2)), true).isEmpty())

        // Only the two non-empty calls reached the server; the empty list made no request.
        assertEquals(2, asked.size)
        assertNull(table.getConversation("g1", false))
        assertTrue(store.getConversationList().isEmpty())
        assertTrue(savedMembers.isEmpty())
    }
}
