/*
 * Wires the real completeness use case to an in-memory database, proxy-built client and service
 * interfaces, a fake server that answers by command, and a frequency controller that allows each
 * inbox one check. The test stores c1 with its last message, runs onConversationPullFinished on an
 * IO thread while pumping the main looper, and then checks three results: the saved c2 and its
 * repaired last message, the order of commands sent, and the single report event.
 */
package app.conversation.completeness

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import app.im.repair.RepairFirstPageMsgInConvUseCase
import app.im.usecase.DefaultInboxManager
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetConversationCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetMessageCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.ReceiveMsgScopeHolder
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.DefaultUserCache
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.Participant
import com.bytedance.im.core.proto.ParticipantsPage
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.conversation.info.GetConversationInfoListWithoutMsgUseCase
import im.proto.GetConversationInfoListV2Body
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pb.ConversationMessages
import proto.CommonResponse
import proto.ConversationsCheckInfoResponseBody
import proto.MessageCheckInfo
import proto.MessagesCheckInfoResponseBody
import proto.ResponseBody
import protocol.ConversationKey
import startup.metrics.DefaultDbHelper
import startup.metrics.DefaultImMonitor
import startup.metrics.InitMetricsHelper

/**
 * After an inbox's pull the conversation check compares the server's conversations with the
 * client's: a held one with its last message is complete; a missing one is fetched, its messages
 * checked with the server, its first page repaired, and the check reports it missing and repaired.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationCompletenessCheckAndRepairUseCaseImplTest {
    /**
     * Builds a dynamic proxy for an interface: hashCode and equals work by identity so proxies can
     * be compared and hashed, and every other method is answered by name through answer, with
     * unknown names returning null.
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
     * The lambda reads fields declared further down, but only when a method is invoked, so
     * construction order does not stop it from compiling.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> storage
            "getExecutor" -> executor
            "getRequester" -> requester
            "getSyncTime" -> 0L
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    private val executor = ReceiveMsgScopeHolder(client)
    private val requester = InitMetricsHelper(client)
    private val table = ConversationDaoImpl(client)
    /**
     * Built on the table's own lookups by id and by short id and on its delete.
     */
    private val conversations = ConversationMemoryCache({ table.getConversation(it, false) }, { table.getByShortId(it, false) }, table::deleteConversation)
    private val core = fake(CoreServices::class.java) { name, _ ->
        when (name) {
            "getHeartbeatMode" -> messages
            "getTransport" -> table
            else -> null
        }
    }
    /**
     * getEventBus and getConversationCache both return the same memory cache, so the code under
     * test sees one cache whichever getter it uses.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getReportHandler" -> DefaultImMonitor(Any())
            "getStatsCollector" -> fake(ClientServices::class.java) { n, _ ->
                when (n) { "getCoreServices" -> core; "getSessionServices" -> db; "getRequestServices" -> RequestServices(client); else -> null }
            }
            "getEventBus", "getConversationCache" -> conversations
            "getCacheManager" -> DefaultInboxManager()
            "getObserverUtils" -> ObserverUtils()
            "getUserCache" -> DefaultUserCache()
            "getDbHelper" -> DefaultDbHelper(client)
            else -> null
        }
    }

    /**
     * Fixed once, so the fake message's create time, one minute earlier, does not shift between
     * calls.
     */
    private val now = System.currentTimeMillis()
    private val asked = mutableListOf<Int?>()
    /**
     * Records each command in asked, then answers by command: the server's conversation list, info
     * for c2 with one participant, a message check naming 6001, and, for any other command, one
     * message 6001 in c2 at index 1.
     */
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            val cmd = remoteRequest.request.cmd
            asked += cmd
            val body = when (cmd) {
                // The server lists c1, which the test stores, and c2, which it does not, so c2 is
                // the one missing conversation.
                IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value -> ResponseBody.of(cmd, ConversationsCheckInfoResponseBody.ADAPTER, ConversationsCheckInfoResponseBody(
                    listOf(ConversationKey("c1", 901, ConversationType.ONE_TO_ONE_CHAT, 0), ConversationKey("c2", 902, ConversationType.GROUP_CHAT, 0))))
                IMCMD.GET_CONVERSATION_INFO_LIST_V2.value -> ResponseBody.of(cmd, GetConversationInfoListV2Body.ADAPTER, GetConversationInfoListV2Body(listOf(
                    ConversationInfoV2.Builder().conversation_id("c2").conversation_short_id(902).conversation_type(2).inbox_type(0)
                        .first_page_participants(ParticipantsPage.Builder().participants(listOf(Participant.Builder().user_id(7).build())).has_more(false).build()).build())))
                // Names server message 6001, the same id the first-page answer below delivers.
                IMCMD.GET_MESSAGES_CHECK_INFO_V2.value -> ResponseBody.of(cmd, MessagesCheckInfoResponseBody.ADAPTER, MessagesCheckInfoResponseBody(listOf(MessageCheckInfo(6001, "x"))))
                else -> ResponseBody.of(cmd!!, ConversationMessages.ADAPTER, ConversationMessages(messages = listOf(
                    MessageBody.Builder().conversation_id("c2").conversation_short_id(902).conversation_type(2).server_message_id(6001)
                        .index_in_conversation(1).order_in_conversation(1).message_type(7).content("hi").create_time(now - 60_000).build())))
            }
            return FetchResponse(CommonResponse(log_id = "log", body = body))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    private val checked = mutableListOf<Int>()
    /**
     * Lets each inbox through once by remembering it in checked; message checks and message repair
     * are switched off and conversation repair on, yet the repair still sends
     * GET_MESSAGES_CHECK_INFO_V2, as the asked list shows.
     */
    private val frequency = object : CompletenessFrequencyController {
        override fun recordConversationCheck(inbox: Int) { checked += inbox }
        override fun shouldCheckConversation(inbox: Int) = inbox !in checked
        override fun recordMessageCheck(conversationId: String) {}
        override fun shouldCheckMessages(conversationId: String) = false
        override fun isConversationRepairEnabled() = true
        override fun isMessageRepairEnabled() = false
    }
    private val events = mutableListOf<Map<String, String?>>()
    /**
     * Each inner use case shares the same fake server and client; reportEvent stores each event's
     * params with its name added under event.
     */
    private val check = ConversationCompletenessCheckAndRepairUseCaseImpl(
        client, GetConversationCheckInfoUseCase(server, client), GetConversationInfoListWithoutMsgUseCase(server, client),
        GetMessageCheckInfoUseCase(server, client), RepairFirstPageMsgInConvUseCase(server, client, ProcessMessageBodyUseCase(client)), frequency,
        reportEvent = { name, params -> events += params + ("event" to name) }
    )

    /** Runs the check off the main thread while the main looper runs what it posts there. */
    private fun pullFinished(inbox: Int) {
        // Runs on IO so that this thread stays free to idle the main looper for anything the check
        // posts there.
        val job = CoroutineScope(Dispatchers.IO).async { check.onConversationPullFinished(inbox, true) }
        // The 30 s deadline only bounds the pumping; await then rethrows any failure from the
        // check, or keeps waiting if it has not finished.
        val deadline = System.currentTimeMillis() + 30_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        runBlocking { job.await() }
    }

    @Test
    fun aConversationTheClientLacksIsFetchedRepairedAndReported() {
        // c1's last message, server id 5001, is stored before the conversation that points to it
        // by uuid m1, so c1 counts as held with its last message.
        messages.updateMessage(Message2().apply { uuid = "m1"; msgId = 5001; conversationId = "c1"; index = 3 })
        table.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 901; conversationType = 1; lastShowMessageUuid = "m1" })

        pullFinished(0)

        // c2 exists in the table only because the check fetched and saved it.
        val repaired = table.getConversation("c2", false)!!
        assertEquals(6001L, messages.findByUuid(repaired.lastShowMessageUuid)!!.msgId)
        // The order is: list check, info for the missing conversation, message check, then the
        // first-page fetch answered by the fake's else branch.
        assertEquals(listOf(IMCMD.GET_CONVERSATIONS_CHECK_INFO_V2.value, IMCMD.GET_CONVERSATION_INFO_LIST_V2.value, IMCMD.GET_MESSAGES_CHECK_INFO_V2.value, IMCMD.GET_MESSAGES_BY_CONVERSATION.value), asked)
        val report = events.single()
        assertEquals("im_conversations_missing_check", report["event"])
        // Two checked (c1 and c2), one missing and one repaired, both c2; every value comes back
        // as a string.
        assertEquals(listOf("2", "1", "1", "c2", "c2"), listOf("total_check_count", "total_missing_count", "repaired_conversation_count", "missing_conversation_id_list", "repaired_conversation_id_list").map { report[it] })
    }
}
