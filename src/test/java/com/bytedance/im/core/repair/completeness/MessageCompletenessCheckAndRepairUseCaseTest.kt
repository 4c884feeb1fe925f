/*
 * Drives MessageCompletenessCheckAndRepairUseCaseImpl through saveContinuityCheckResult with every
 * collaborator faked in the test. A queue of check answers stands in for the server, and a
 * delegate supplies the local lookups, records each fetch by id and collects reported events. A
 * frequency controller remembers checked conversations and switches repair on or off. Only the
 * message store is real, and it is held in memory. Because JUnit makes a new instance for each
 * test, the queues, lists and conversation never carry over between tests.
 */
package com.bytedance.im.core.repair.completeness

import app.conversation.completeness.CompletenessFrequencyController
import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import app.im.usecase.InboxManager
import callback.ResultCallback
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetMessageCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessageType
import im.client.ClientContext
import im.client.IMOptions
import im.client.MessageFilterUtils
import im.client.NoOpClientBridge
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import proto.MessageCheckInfo
import proto.MessageFetchEntry
import proto.MessagesCheckInfoResponseBody
import proto.ResponseBody
import startup.metrics.DefaultImMonitor

/**
 * A continuity check result starts a message check of the conversation: the server's list of its
 * messages is compared with the messages in memory and in the store, the ones still missing are
 * fetched by id, and those the user may see are reported as missing.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCompletenessCheckAndRepairUseCaseTest {
    /**
     * Each server fetch takes the next queued answer; removeFirst throws on an empty queue, so a
     * test gets exactly as many fetches as the answers it queues.
     */
    private val checkAnswers = ArrayDeque<MessagesCheckInfoResponseBody>()
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            val body = checkAnswers.removeFirst()
            return FetchResponse(CommonResponse(log_id = "log", body = ResponseBody.of(IMCMD.GET_MESSAGES_CHECK_INFO_V2.value, MessagesCheckInfoResponseBody.ADAPTER, body)))
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * Builds a dynamic proxy that answers hashCode and equals by identity and passes every other
     * method name to answer; a method the lambda doesn't match gets null.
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
     * Conversation c1 has short id 5 and a minIndex of 10; each test gets a fresh one, so
     * setHasMore in the last test stays there.
     */
    private val conversation = Conversation().apply { conversationId = "c1"; conversationShortId = 5; inboxType = 0; minIndex = 10 }
    /**
     * Only c1 is known; any other id, such as c2, looks up as null.
     */
    private val conversations = fake(MessageFilterUtils::class.java) { _, a -> if (a?.get(0) == "c1") conversation else null }
    /**
     * Every method answers with whether its name is isInitialized, so the inbox manager reports
     * itself initialized.
     */
    private val inboxes = fake(InboxManager::class.java) { name, _ -> name == "isInitialized" }
    /**
     * The lambda reads options and logger only when a method is called, not when the proxy is
     * built, which is why they can be declared after it. The real store is reached through
     * getStorage, getStatsCollector and then getHeartbeatMode.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> fake(ImContext::class.java) { n, _ ->
                when (n) {
                    "getReportHandler" -> DefaultImMonitor(Any())
                    "getCacheManager" -> inboxes
                    "getStatsCollector" -> fake(ClientServices::class.java) { _, _ -> fake(CoreServices::class.java) { c, _ -> if (c == "getHeartbeatMode") store else null } }
                    else -> null
                }
            }
            else -> null
        }
    }
    /**
     * The message check count is set to 3 for the use case to read through getOptions.
     */
    private val options = IMOptions().apply { completenessConfig = IMCompletenessConfiguration(messageCheckCount = 3) }
    private val logger = IMLogger(client)

    private val store = MessageColumnsImpl(inMemoryDbOperations())
    private var repairEnabled = false
    private val checked = mutableListOf<String>()
    /**
     * Conversation checks are always refused; a message check is allowed once per conversation id,
     * and message repair follows repairEnabled.
     */
    private val frequency = object : CompletenessFrequencyController {
        override fun recordConversationCheck(inbox: Int) {}
        override fun shouldCheckConversation(inbox: Int) = false
        override fun recordMessageCheck(conversationId: String) { checked += conversationId }
        override fun shouldCheckMessages(conversationId: String) = conversationId !in checked
        override fun isConversationRepairEnabled() = false
        override fun isMessageRepairEnabled() = repairEnabled
    }

    private val events = mutableListOf<Map<String, String>>()
    private val fetched = mutableListOf<List<Long?>>()
    private val serverMessages = mutableMapOf<Long, MessageBody>()
    /**
     * Local lookups are fixed: latest index 30, history cursor 10, only the uuid "stored" is
     * known, and of any ids asked about only 13 is in the store. A fetch by id records the ids
     * asked for and returns the bodies placed in serverMessages, skipping unknown ids.
     */
    private val delegate = object : MessageCompletenessCheckAndRepairUseCaseImpl.RepairDelegate {
        override fun getConversationRepository() = conversations
        override fun getLatestIndex(conversationId: String): Long? = 30
        override fun hasMessageWithId(msgId: Long) = false
        override fun hasMessageWithUuid(uuid: String): Boolean? = uuid == "stored"
        override fun getHistoryCursor(conversationId: String) = 10L
        override fun findExistingMessageIds(msgIdList: List<Long>): List<Long>? = msgIdList.filter { it == 13L }
        // Each report is kept as its params plus an "event" entry holding the key, so tests can
        // read both from one map.
        override fun reportEvent(key: String, params: Map<String, String>) { events += params + ("event" to key) }
        override fun fetchMessagesById(conversationID: String, entries: List<MessageFetchEntry>, callback: ResultCallback<Pair<List<MessageBody>, String>>) {
            fetched += entries.map { it.msg_id }
            callback.onSuccess(entries.mapNotNull { serverMessages[it.msg_id] } to "fetch-log")
        }
        override val uid = "42"
    }

    private val useCase = MessageCompletenessCheckAndRepairUseCaseImpl(
        client, GetMessageCheckInfoUseCase(server, client), frequency, ProcessMessageBodyUseCase(client), delegate
    )

    /**
     * Each server message gets client message id u followed by its id, which is how the repaired
     * rows are recognised in the store.
     */
    private fun serverMessage(id: Long, index: Long, type: Int = 7, ext: Map<String, String> = mapOf("s:client_message_id" to "u$id")) =
        MessageBody.Builder().server_message_id(id).conversation_id("c1").index_in_conversation(index).message_type(type).status(0).ext(ext).build()

    /**
     * A message as already shown on screen, with only its server id and index set.
     */
    private fun shown(id: Long, index: Long) = Message2().apply { msgId = id; this.index = index }

    @Test
    fun theMessagesTheServerHoldsAndTheClientLacksAreReportedMissing() = runBlocking {
        // The server lists ids 11 to 17 for the conversation.
        checkAnswers += MessagesCheckInfoResponseBody((11L..17L).map { MessageCheckInfo(it, "e$it") })
        // Of the fetched ids, only 14 should count as missing. 15's index 5 is below 10, the
        // conversation's minIndex and the history cursor. 16 has the status message type. 17
        // carries the client id "stored", which the delegate reports as held.
        listOf(
            serverMessage(14, 31),
            serverMessage(15, 5),
            serverMessage(16, 32, type = MessageType.MESSAGE_TYPE_STATUS.value),
            serverMessage(17, 33, ext = mapOf("s:client_message_id" to "stored"))
        ).forEach { serverMessages[it.server_message_id] = it }

        // 11 and 12 are shown and 13 is found in the store, so only 14 to 17 are left to fetch.
        // The third shown message has id 0 and index 0.
        useCase.saveContinuityCheckResult("c1", listOf(shown(11, 28), shown(12, 29), shown(0, 0)), true)

        // One fetch call, holding all four remaining ids in server order.
        assertEquals(listOf(listOf(14L, 15L, 16L, 17L)), fetched)
        val report = events.single()
        assertEquals("im_messages_missing_check", report["event"])
        assertEquals("14", report["missing_message_id_list"])
        // The request index 29 is the highest index among the shown messages. The one missing
        // message at index 31 is counted as new and none as old. The true continuity result is
        // written as 1, and nothing is repaired while repair is off.
        assertEquals(listOf("1", "29", "1", "0", "1", "0"), listOf("missing_count", "request_msg_index", "new_missing_count", "old_missing_count", "continuity_check_result", "repaired_msg_count").map { report[it] })
        // The conversation is recorded as checked, so shouldCheckMessages now refuses c1.
        assertEquals(listOf("c1"), checked)
    }

    @Test
    fun withRepairOnTheMissingMessagesAreSavedToTheStore() = runBlocking {
        repairEnabled = true
        // The server lists ids 14 and 18, neither of which is in memory or in the store, so both
        // are fetched.
        checkAnswers += MessagesCheckInfoResponseBody(listOf(MessageCheckInfo(14, null), MessageCheckInfo(18, null)))
        listOf(serverMessage(14, 31), serverMessage(18, 34)).forEach { serverMessages[it.server_message_id] = it }

        // Nothing is shown, so the request index falls back to the delegate's latest index, 30.
        useCase.saveContinuityCheckResult("c1", emptyList(), false)

        // Both fetched bodies are stored at their server indices, 31 and 34.
        val saved = store.queryMessageListInRange("c1", 31, 34, true, true, 0)
        assertEquals(listOf("u14" to 31L, "u18" to 34L), saved.map { it.uuid to it.index })
        // Two messages repaired; the false continuity result is written as 0.
        assertEquals(listOf("2", "0", "30"), listOf("repaired_msg_count", "continuity_check_result", "request_msg_index").map { events.single()[it] })
        // The same range is read with the fourth argument false and a last argument of 1, and only
        // u18 comes back.
        assertEquals(listOf("u18"), store.queryMessageListInRange("c1", 31, 34, false, true, 1).map { it.uuid })
    }

    @Test
    fun aDemotedCheckAStillLoadingConversationAndAnUnknownOneAreNotChecked() = runBlocking {
        // The one queued answer is marked demoted, so this check fetches and reports nothing.
        checkAnswers += MessagesCheckInfoResponseBody(listOf(MessageCheckInfo(14, null)), demoted = true)
        useCase.saveContinuityCheckResult("c1", listOf(shown(11, 28)), null)
        // With hasMore set the conversation counts as still loading, so the second call skips the
        // check.
        conversation.setHasMore(true)
        useCase.saveContinuityCheckResult("c1", listOf(shown(11, 28)), null)
        // c2 is unknown to the conversation repository, so no check starts.
        useCase.saveContinuityCheckResult("c2", emptyList(), null)

        // No fetch by id, report or recorded check happened in any of the three calls.
        assertTrue(events.isEmpty() && fetched.isEmpty() && checked.isEmpty())
        // The single answer was consumed, so the demoted call did ask the server. Because the
        // queue then stood empty, any later fetch would have thrown.
        assertTrue(checkAnswers.isEmpty())
    }
}
