/*
 * Runs the create-conversation use case against a fake fetcher and a real conversation DAO on an
 * in-memory database, with the DAO also backing the conversation store. A success must reach the
 * table, the store and the caller's callback. A server refusal, an empty answer or an impossible
 * peer must store nothing and report an error code. Each create is tracked with its outcome. A
 * kept group create is resent by its retry command only while a temporary row holds its short id.
 * Context, services and storage are name-keyed reflection proxies.
 */
package conversation4

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import callback.Callback2
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.Participant
import com.bytedance.im.core.proto.ParticipantsPage
import conversation.ConversationController
import conversationinfo.ProcessConversationInfoUseCase
import app.retry.CreateGroupConversationRetryCommand
import app.retry.RetryResult
import com.bytedance.im.core.internal.utils.Storage
import com.bytedance.im.core.internal.utils.createConversation
import com.bytedance.im.core.model.DefaultConversationPrefetchIdModel
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.ConversationTypes
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.retry.RetryScheduler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proto.CommonResponse
import proto.CreateConversationBody
import proto.ResponseBody
import tracking.EventSink
import tracking.GlobalTrackParams

/**
 * Creating a conversation: the server's answer is stored in the conversation table and the conversation store,
 * and the caller is told; a refused or impossible create stores nothing and reports the error.
 */
@RunWith(RobolectricTestRunner::class)
class CreateConversationUseCaseTest {
    /**
     * Collects the create body of each request the fetcher saw, so tests can check participants,
     * type, group name and how many requests went out.
     */
    private val asked = mutableListOf<com.bytedance.im.core.proto.CreateConversationBody>()
    /**
     * Replaced by serverCreates or by a test. It is called inside fetch, so an answer that throws
     * becomes a failed fetch.
     */
    private var answer: () -> CommonResponse = { CommonResponse() }

    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            asked += remoteRequest.request.body.create_conversation_v2_body
            return FetchResponse(answer())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    private val db = inMemoryDbOperations()
    private val kept = HashMap<String, Any?>()
    private val bridge = object : NoOpClientBridge() {
        // The current user is uid 7, which is why a create with peer 42 sends participants 7 and
        // 42.
        override fun getUid() = 7L

        override fun getStorage(key: String?): Storage = fake(Storage::class.java) { name ->
            if (name == "getString") kept["ids"] ?: "" else null
        }
    }
    /**
     * Unconfined dispatchers start posted work at once on the calling thread.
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
            "getConfig" -> bridge
            "getExecutor" -> executor
            "getStorage" -> storage
            else -> null
        }
    }
    /**
     * options, logger and table are created after client, but the client's lambda reads them only
     * when a method is called.
     */
    private val options = IMOptions()
    private val logger = IMLogger(client)
    private val table = ConversationDaoImpl(client)
    /**
     * The store loads by id and by short id from the table and deletes through it, so a row the
     * use case saves can be loaded into the store.
     */
    private val store = ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    /**
     * The DAO is handed out as the core services' transport.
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
     * The same store serves as event bus and conversation cache, and the prefetch id model answers
     * getMemberHelper.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus", "getConversationCache" -> store
            "getMemberHelper" -> prefetchIds
            else -> null
        }
    }
    private val prefetchIds = DefaultConversationPrefetchIdModel(client)
    private val process = ProcessConversationInfoUseCase(client)
    /**
     * The retry scheduler is a proxy that returns null for every call, and the use case's own
     * dispatcher is unconfined as well.
     */
    private val useCase = CreateConversationUseCase(
        server, client, process, fake(RetryScheduler::class.java) { null }, ConversationController(client, process), Dispatchers.Unconfined
    )

    private val created = mutableListOf<Conversation>()
    private val errors = mutableListOf<ErrorInfo?>()
    private val listener = object : Callback2<Conversation> {
        override fun onSuccess(result: Conversation) {
            created += result
        }

        override fun onError(error: ErrorInfo?) {
            errors += error
        }
    }

    /**
     * Makes the server answer with a conversation of the given id, short id and type. The user is
     * a participant, two members are counted, the first page lists uids 7 and 42, and the log id
     * is log1.
     */
    private fun serverCreates(id: String, shortId: Long, type: Int = ConversationTypes.ONE_TO_ONE_TYPE) {
        val info = ConversationInfoV2.Builder()
            .conversation_id(id).conversation_short_id(shortId).conversation_type(type)
            .inbox_type(0).is_participant(true).participants_count(2)
            .first_page_participants(ParticipantsPage.Builder().participants(listOf(participant(7), participant(42))).build())
            .build()
        answer = {
            CommonResponse(
                log_id = "log1",
                body = ResponseBody.of(IMCMD.CREATE_CONVERSATION_V2.value, CreateConversationBody.ADAPTER, CreateConversationBody(info))
            )
        }
    }

    private fun participant(uid: Long) = Participant.Builder().user_id(uid).build()

    @Test
    fun theServersConversationIsStoredAndHandedToTheCaller() = runBlocking {
        serverCreates("0:1:7:42", 900)

        val result = useCase.createSingleConversation(0, 42, listener)

        // One request went out, with the user and the peer as participants in that order, and with
        // the one-to-one type.
        assertEquals(listOf(listOf(7L, 42L)), asked.map { it.participants })
        assertEquals(ConversationTypes.ONE_TO_ONE_TYPE, asked[0].conversation_type)
        assertTrue(result.isSuccess)
        val stored = table.getConversation("0:1:7:42", false)!!
        assertEquals(900L, stored.conversationShortId)
        // The stored member ids come from the first participants page, and isMember comes from
        // is_participant.
        assertEquals(listOf(7L, 42L), stored.memberIds)
        assertTrue(stored.isMember)
        assertEquals(900L, store.getConversation("0:1:7:42")?.conversationShortId)
        assertEquals(listOf("0:1:7:42"), created.map { it.conversationId })
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aRefusedOrImpossibleCreateStoresNothingAndReportsTheError() = runBlocking {
        // fromResponse turns a status 5 response into the network error, and the 5 comes back as
        // the result's error code.
        answer = { throw NetworkException.fromResponse(CommonResponse(status_code = 5, error_desc = "forbidden")) }
        val refused = useCase.createSingleConversation(0, 42, listener)
        assertNull(refused.getConversation())
        assertEquals(5, refused.getError()?.code)
        assertTrue(refused.isSuccess) // a server's refusal is final: nothing to retry

        // A response with a log id but no body still counts as a sent request and gives code
        // -1028.
        answer = { CommonResponse(log_id = "log2") }
        assertEquals(-1028, useCase.createSingleConversation(0, 42, listener).getError()?.code)

        // A peer of 0 gives code -1015 without sending a request, as the count of 2 below
        // confirms.
        assertEquals(-1015, useCase.createSingleConversation(0, 0, listener).getError()?.code)
        assertEquals(2, asked.size)
        // Each failure also reached onError in call order, while nothing reached onSuccess or the
        // store.
        assertEquals(listOf(5, -1028, -1015), errors.map { it?.code })
        assertTrue(created.isEmpty())
        assertTrue(store.getConversationList().isEmpty())
    }

    @Test
    fun aCreateIsReportedAsAFailureWithoutAConversationAndAsASuccessWithOne() = runBlocking {
        val reported = mutableListOf<String?>()
        // The event sink keeps the is_success field of each create event: the empty answer reports
        // 0 and the server's conversation reports 1.
        GlobalTrackParams.init(RuntimeEnvironment.getApplication(), object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                if (name == "imsdk_create_conversation") reported += params?.optString("is_success")
            }
        })
        answer = { CommonResponse(log_id = "log2") }
        useCase.createSingleConversation(0, 42, listener)
        serverCreates("0:1:7:42", 900)
        useCase.createSingleConversation(0, 42, listener)

        assertEquals(listOf("0", "1"), reported)
    }

    @Test
    fun aKeptGroupCreateIsSentAgainByItsRetryCommandOnlyWhileWrittenAhead() = runBlocking {
        val command = CreateGroupConversationRetryCommand.create(useCase)
        // The command is run under key 55, the short id of the temporary row written further down;
        // the request names the group team with members 7, 8 and 9.
        val request = createConversation(client, 0, ConversationTypes.GROUP_TYPE, listOf(7L, 8L, 9L), null, emptyMap(), null, null, "team", null, 55L)

        // nothing written ahead under the short id: nothing to send, the kept request is done with
        assertEquals(RetryResult.Success, command.execute("55", request, client))
        assertTrue(asked.isEmpty())

        // A temporary row under short id 55 marks the create as written ahead, so from here the
        // command sends it.
        table.saveConversation(Conversation().apply { conversationId = "local-55"; conversationShortId = 55; isTemp = true })
        answer = { throw NetworkException(-1003, "no answer") }
        // A fetch failing with code -1003 makes the command give up with a permanent failure.
        assertTrue(command.execute("55", request, client) is RetryResult.PermanentFailure)

        serverCreates("0:2:team", 55, ConversationTypes.GROUP_TYPE)
        // Once the server answers, the resend succeeds and the server's conversation is stored
        // under the same short id 55.
        assertEquals(RetryResult.Success, command.execute("55", request, client))
        // Exactly two requests went out, both named team: the failed one and the successful one.
        assertEquals(listOf("team", "team"), asked.map { it.name })
        assertEquals(55L, table.getConversation("0:2:team", false)?.conversationShortId)
    }
}
