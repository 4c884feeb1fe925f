/*
 * Drives RepairFirstPageMsgInConvUseCase against an in-memory store and a fake RemoteFetcher. The
 * client, storage and service objects are reflective proxies that answer only the getters listed.
 * They hand back the real message table, conversation table, memory cache, inbox manager and
 * observer list held in this class's fields. The fake server records each messages-by-conversation
 * request it decodes and answers with whatever page currently returns. Each test sets the page,
 * calls repair, then reads the stored rows, the recorded requests and the uuids the observer was
 * told about.
 */
package app.im.repair

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import app.im.usecase.DefaultInboxManager
import db.util.RequestServices
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.squareup.wire.ProtoReader
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.model.MessagesInConversationRequest
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.NetworkException
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pb.ConversationMessages
import proto.CommonResponse
import proto.ResponseBody
import startup.metrics.DefaultImMonitor

/**
 * A conversation's first page repair: the newest page is asked for, its messages above the
 * conversation's min index are stored, the conversation takes its newest message (a conversation
 * the client lacks is made from it and waits for its info), and the outcome tells a page saved,
 * a page too new or too old, an empty page and a failed call apart.
 */
@RunWith(RobolectricTestRunner::class)
class RepairFirstPageMsgInConvUseCaseTest {
    /**
     * Builds a java.lang.reflect.Proxy for one interface. hashCode and equals are answered by
     * identity, so a proxy can be held in hashed collections and compared. Every other call passes
     * its method name and arguments to answer, and a name answer does not handle returns null.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a)
            }
        })

    private val db = inMemoryDbOperations()
    private val messages = MessageColumnsImpl(db)
    /**
     * The lambda reads logger, options and storage when a call arrives, not when the proxy is
     * built, so it sees these fields once their initialisers below have run.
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
    private val table = ConversationDaoImpl(client)
    /**
     * The cache loads conversations from the table by id and by short id, and deletes through the
     * table.
     */
    private val conversations = ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    private val inboxes = DefaultInboxManager()
    private val told = mutableListOf<String>()
    private val observers = ObserverUtils().apply {
        // Records the uuid of every message in the list passed to the observer method named h;
        // every call returns null.
        addMessageObserver(fake(MessageObserver::class.java) { name, a ->
            if (name == "h") (a!![0] as List<*>).forEach { told += (it as Message2).uuid }
            null
        })
    }
    private val core = fake(CoreServices::class.java) { name, _ ->
        when (name) {
            "getHeartbeatMode" -> messages
            "getTransport" -> table
            else -> null
        }
    }
    /**
     * getStatsCollector returns a further proxy whose core, session and request services lead back
     * to the same tables and in-memory database, so the repair's writes land where the assertions
     * read.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getReportHandler" -> DefaultImMonitor(Any())
            "getStatsCollector" -> fake(ClientServices::class.java) { n, _ -> when (n) { "getCoreServices" -> core; "getSessionServices" -> db; "getRequestServices" -> RequestServices(client); else -> null } }
            "getEventBus" -> conversations
            "getCacheManager" -> inboxes
            "getObserverUtils" -> observers
            else -> null
        }
    }

    private val asked = mutableListOf<MessagesInConversationRequest>()
    /**
     * Set by each case through answer or directly; the default answers with an empty
     * CommonResponse.
     */
    private var page: () -> CommonResponse = { CommonResponse() }
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            // The command payload is carried in the request body's unknown fields, so they are
            // re-read with a ProtoReader. Only the GET_MESSAGES_BY_CONVERSATION tag is decoded
            // into asked, and other tags are skipped.
            val reader = ProtoReader(Buffer().write(remoteRequest.request.body.unknownFields))
            reader.forEachTag { tag ->
                if (tag == IMCMD.GET_MESSAGES_BY_CONVERSATION.value) asked += MessagesInConversationRequest.ADAPTER.decode(reader) else reader.skip()
            }
            // page runs at each fetch, so a page that throws makes this fetch throw.
            return FetchResponse(page())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }
    private val useCase = RepairFirstPageMsgInConvUseCase(server, client, ProcessMessageBodyUseCase(client))
    private val now = System.currentTimeMillis()

    /**
     * Builds message number index of c1 with server id 5000 plus index, index and order equal to
     * index, and content "m" plus index. By default it was created one minute before now.
     */
    private fun body(index: Long, createdAt: Long = now - 60_000): MessageBody = MessageBody.Builder()
        .conversation_id("c1").conversation_short_id(900).conversation_type(1).server_message_id(5000 + index)
        .index_in_conversation(index).order_in_conversation(index).message_type(7).content("m$index").create_time(createdAt)
        .build()

    private fun answer(vararg bodies: MessageBody) {
        page = { CommonResponse(log_id = "log", body = ResponseBody.of(IMCMD.GET_MESSAGES_BY_CONVERSATION.value, ConversationMessages.ADAPTER, ConversationMessages(messages = bodies.toList()))) }
    }

    /** Repairs off the main thread while the main looper runs what the repair posts there. */
    private fun repair(minIndex: Long, shortId: Long = 900, checkStartTime: Long = now): RepairOutcome {
        // The repair runs on Dispatchers.IO while this thread idles the Robolectric main looper
        // every 5 ms, so work the repair posts to the main thread can run. After 10 s the loop
        // stops and await waits for the job. The first argument, 3, is the inbox type the made
        // conversation and the waiting inbox are expected to have in the second test.
        val job = CoroutineScope(Dispatchers.IO).async { useCase.repairFirstPage(3, minIndex, "c1", shortId, 1, checkStartTime) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun aHeldConversationTakesTheNewestPageAboveItsMinIndex() {
        // The stored conversation has min index 4 while repair is called with 2. Body 3 is
        // expected not to be stored, which only the stored min index of 4 accounts for.
        table.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 900; conversationType = 1; inboxType = 3; minIndex = 4 })
        answer(body(3), body(5), body(6))

        assertEquals(RepairOutcome.SUCCESS_WITH_SAVED_MSG, repair(minIndex = 2))

        val request = asked.single()
        // The single request carries c1, short id 900 and type 1, with anchor index 0 and limit
        // 10.
        assertEquals(listOf<Any?>("c1", 900L, 1, 0L, 10), listOf(request.conversation_id, request.conversation_short_id, request.conversation_type, request.anchor_index, request.limit))
        assertEquals(listOf(null, "m5", "m6"), listOf(3L, 5L, 6L).map { messages.findByServerId(5000 + it)?.content })
        val stored = table.getConversation("c1", false)!!
        // Messages 5 and 6 are stored, and the last shown message is 6, the highest index. The two
        // uuids the observer received match those two messages.
        assertEquals("m6", messages.findByUuid(stored.lastShowMessageUuid)!!.content)
        assertEquals(6L, stored.lastMessageIndex)
        assertEquals(2, told.size)
    }

    @Test
    fun aConversationTheClientLacksIsMadeFromItsNewestMessageAndWaits() {
        // No conversation is saved first, so c1 must be built from body 8 with short id 900, type
        // 1, inbox 3 and last index 8. Inbox 3 must then list it as waiting.
        answer(body(8))

        assertEquals(RepairOutcome.SUCCESS_WITH_SAVED_MSG, repair(minIndex = 0))

        val made = table.getConversation("c1", false)!!
        assertEquals(listOf<Any?>(900L, 1, 3, 8L), listOf(made.conversationShortId, made.conversationType, made.inboxType, made.lastMessageIndex))
        assertEquals(listOf(3), inboxes.inboxes().toList())
    }

    @Test
    fun theOutcomeTellsTheAgeOfThePageAnEmptyPageAndAFailedCall() {
        table.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 900; conversationType = 1 })
        // A message created one minute after checkStartTime counts as too new.
        answer(body(1, createdAt = now + 60_000))
        assertEquals(RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_NEW, repair(minIndex = 0))
        // One created 200 days before counts as too old. Since a minute-old page counts as a plain
        // success, the too-old bound lies between one minute and 200 days.
        answer(body(2, createdAt = now - TimeUnit.DAYS.toMillis(200)))
        assertEquals(RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_OLD, repair(minIndex = 0))
        // An empty page saves nothing, and a fetch that throws NetworkException gives
        // FAIL_WITH_API_CALL.
        answer()
        assertEquals(RepairOutcome.SUCCESS_WITHOUT_SAVED_MSG, repair(minIndex = 0))
        page = { throw NetworkException(-1003, "no answer") }
        assertEquals(RepairOutcome.FAIL_WITH_API_CALL, repair(minIndex = 0))
        // A short id of 0 fails as invalid input with no request sent, which is why asked holds
        // four requests and not five.
        assertEquals(RepairOutcome.FAIL_WITH_INVALID_INPUT, repair(minIndex = 0, shortId = 0))
        assertEquals(4, asked.size)
    }
}
