/*
 * Wires RecallMsgUseCase to an in-memory database, real message, conversation and local-ext daos,
 * and a real message store with an observer. The client, services and event interfaces are proxy
 * fakes that answer by method name. Recalls go to the use case directly, or through
 * RecallMessageUpdater, whose status message reaches the use case through the fake task runner.
 * Work is run off the main thread while the main looper is idled, so anything posted to main
 * completes before the checks.
 */
package recall

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation7.OptionsStore
import app.conversation4.StatusMessage
import app.im.ImContext
import app.im.command.RecallMessageUpdater
import app.im.usecase.TaskRunner
import app.im.dao.ConversationDaoImpl
import app.im.dao.LocalExtDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.NetworkMonitor
import app.im.dao.RequestTracker
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.DefaultMessageStore
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessageStatus
import com.bytedance.im.core.proto.status_message.RecallMessageEntity
import com.bytedance.im.core.proto.status_message.RecallMessageValue
import com.bytedance.im.core.proto.ReferenceInfo
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A received message recalled: it is stored emptied and marked recalled, its conversation and the message store are
 * told, and the messages that quote it now show the quoted message as recalled.
 */
@RunWith(RobolectricTestRunner::class)
class RecallMsgUseCaseTest {
    /**
     * Builds a dynamic proxy for an interface. hashCode and equals go by identity, so proxies can
     * be compared and kept in collections. Every other method goes to answer with its name and
     * arguments, or an empty array when it has none.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name, a ?: emptyArray())
            }
        })

    private val db = inMemoryDbOperations()
    private val dispatched = mutableListOf<Pair<String, Int>>()
    private val updated = mutableListOf<Message2>()
    private val observers = ObserverUtils().apply {
        // The fake observer keeps only the first argument of calls named "i", as a Message2, and
        // returns null for every call.
        addMessageObserver(fake(MessageObserver::class.java) { name, a -> if (name == "i") updated += a[0] as Message2; null })
    }
    private val messageStore = DefaultMessageStore(observers).apply { onLogin() }
    /**
     * These lambdas read logger, storage and center when a method is called, not when the proxy is
     * made. That is why properties declared further down can be returned here.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> IMOptions.getDefault()
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)
    private val messages = MessageColumnsImpl(db)
    private val conversations = ConversationDaoImpl(client)
    private val localExt = LocalExtDao(db)
    /**
     * Maps method names to the real daos and helpers built here; any other name returns null.
     */
    private val core = fake(CoreServices::class.java) { name, _ ->
        when (name) {
            "getHeartbeatMode" -> messages
            "getTransport" -> conversations
            "localExtDao" -> localExt
            "getNetworkMonitor" -> NetworkMonitor(client)
            "getRequestTracker" -> RequestTracker(client)
            else -> null
        }
    }
    /**
     * Any name not listed returns the core fake, so every other getter on this interface hands out
     * core.
     */
    private val services = fake(ClientServices::class.java) { name, _ ->
        when (name) {
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            else -> core
        }
    }
    /**
     * Records each dispatchConversation call as its conversation id paired with its int argument;
     * the first test expects exactly ("c1", 2).
     */
    private val eventBus = fake(OptionsStore::class.java) { name, a ->
        if (name == "dispatchConversation") dispatched += (a[0] as Conversation).conversationId to a[1] as Int
        null
    }
    /**
     * Acts as the client's storage and links the fakes together: task runner calls go to center,
     * which passes recalls back to the use case.
     */
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus" -> eventBus
            "getMessageStore" -> messageStore
            "getTaskRunner" -> center
            else -> null
        }
    }
    private val useCase = RecallMsgUseCase(client, fake(RemoteFetcher::class.java) { _, _ -> null })

    /** The use case center as it joins the recall: the task runner hands a recall to the use case. */
    private val center = fake(TaskRunner::class.java) { name, a ->
        if (name == "recallReceivedMessage") runBlocking { useCase.recallReceivedMessage(a[0] as Message2, a[1] as String) }
        // The recall runs to the end inside the proxy call, so the caller gets null only after the
        // use case has finished.
        null
    }

    /**
     * Every message is in conversation c1 and starts with content "hello", so a recall can be seen
     * emptying it.
     */
    private fun message(uuid: String?, id: Long) = Message2().apply {
        this.uuid = uuid
        msgId = id
        conversationId = "c1"
        content = "hello"
    }

    /**
     * Each recall is made with "9" as the recaller id, which the first test expects in the stored
     * ext.
     */
    private fun recall(message: Message2): ApiResult = offMain { useCase.recallReceivedMessage(message, "9") }

    /** Runs [work] off the main thread while the main looper runs what it posts there. */
    private fun <T> offMain(work: suspend () -> T): T {
        // async on Dispatchers.IO frees this thread to idle the main looper every 5 ms, for up to
        // 10 seconds. After that deadline, await still waits for the job.
        val job = CoroutineScope(Dispatchers.IO).async { work() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun aRecalledMessageIsStoredEmptiedAndItsQuotesShowItRecalled() {
        // The conversation is saved first, so the recall has a conversation to update and
        // dispatch.
        conversations.saveConversation(Conversation().apply { conversationId = "c1" })
        val recalled = message("m1", 42L)
        messages.updateMessage(recalled)
        messages.updateMessage(message("m2", 43L))
        val quote = ReferenceInfo.Builder().status(MessageStatus.AVAILABLE).build()
        // m2 quotes message 42 through a local ext entry whose key carries that msgId, stored with
        // status AVAILABLE. After the recall, the entry must read RECALLED.
        localExt.put("m2", "ref_42", ReferenceInfoUtils.toJson(quote))

        assertTrue(recall(recalled) is ApiResult.Success)

        val stored = messages.findByUuid("m1")!!
        assertEquals("", stored.content)
        assertEquals(MessageStatus.RECALLED, stored.messageStatus)
        assertEquals(mapOf("s:is_recalled" to "1", "s:recall_uid" to "9"), stored.ext)
        assertEquals(listOf("c1" to 2), dispatched)
        assertTrue(messageStore.isChanged("m1"))
        // the quoting message's reference now says recalled, stored and handed to the observers
        val stillQuoted = ReferenceInfoUtils.fromJson(localExt.get("m2", "ref_42")!!, ReferenceInfo::class.java)
        assertEquals(MessageStatus.RECALLED, stillQuoted.referenced_message_status)
        assertEquals(listOf("m2"), updated.map { it.uuid })
        assertEquals(MessageStatus.RECALLED, updated.single().referenceInfo.referenced_message_status)
    }

    @Test
    fun aRecallIsDoneOnceAndOneThatCannotBeStoredFails() {
        // This message is already RECALLED and was never stored. The recall still succeeds and
        // stores nothing, so m1 stays absent.
        val recalled = message("m1", 42L).apply { messageStatus = MessageStatus.RECALLED }
        assertTrue(recall(recalled) is ApiResult.Success)
        assertEquals(null, messages.findByUuid("m1"))

        // A message with a null uuid cannot be stored, so the recall returns an Error of type
        // CLIENT_ERROR.
        val failed = recall(message(null, 44L))
        assertEquals(ErrorCode.CLIENT_ERROR, (failed as ApiResult.Error).errorType)
    }

    @Test
    fun theServersRecallStatusMessageRecallsTheStoredMessage() {
        messages.updateMessage(message("m1", 42L))
        val updater = RecallMessageUpdater(client, 0, "log1", 0, CursorChainType.USER_CHAIN, 0L)
        // The type-3 status message names server message 42 (the stored m1) as its entity, and its
        // value carries recaller 9.
        val status = StatusMessage.Builder().setType(3)
            .setEntity(RecallMessageEntity.Builder().server_message_id(42L).build().encodeByteString())
            .setValue(RecallMessageValue(9L).encodeByteString()).build()
        val body = MessageBody.Builder().server_message_id(900L).build()

        // The updater answers Pending, but the fake task runner has already run the recall
        // through, so m1 is recalled when checked.
        assertTrue(offMain { updater.handleStatusMessage(body, status, 0) } is ApiResult.Pending)
        val stored = messages.findByUuid("m1")!!
        assertEquals(MessageStatus.RECALLED, stored.messageStatus)
        // The recaller id comes from the value's 9L and is stored as the string "9".
        assertEquals("9", stored.ext["s:recall_uid"])

        // No stored message has server id 43, so the same status with this entity gives
        // ENTITY_MISSING. This call runs directly on the test thread.
        val unknown = RecallMessageEntity.Builder().server_message_id(43L).build().encodeByteString()
        val missing = updater.handleStatusMessage(body, status.newBuilder().setEntity(unknown).build(), 0)
        assertEquals(ErrorCode.ENTITY_MISSING, (missing as ApiResult.Error).errorType)
    }
}
