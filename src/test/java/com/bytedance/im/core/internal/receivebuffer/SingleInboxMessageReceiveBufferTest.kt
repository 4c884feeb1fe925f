/*
 * The test builds a receive buffer for inbox 0 on top of an in-memory message table, a real local
 * store and reflective fakes. It pushes messages or hands it a pulled page, then checks what the
 * collaborators recorded. Every collaborator appends to a list field: acked, pulls, pullEnds,
 * savedConversations, received and changedConversations. Work runs on Dispatchers.Unconfined, so
 * launched coroutines run inline on the test thread. Main-thread callbacks run only when the test
 * idles the Robolectric main looper, so each case idles it before asserting. The init block sets
 * the stored cursor to 100, and each case's previous and next cursors are chosen against that
 * value.
 */
package com.bytedance.im.core.internal.receivebuffer

import ack.BatchAckUseCase
import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDao
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import app.im.usecase.DefaultInboxManager
import app.im.usecase.TaskRunner
import app.pull.PullTimer
import app.conversation.stats.PerfMonitor
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.internal.utils.CoroutineScopeProvider
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListener
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.proto.ConversationBadgeCountInfo
import com.bytedance.im.core.proto.CursorType
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import im.client.NoOpClientBridge
import im.receivebuffer.PerCursorTypeModel
import im.receivebuffer.ReceiveBuffer
import im.remote.FetchRequest
import im.remote.FetchResponse
import im.remote.RemoteFetcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import proto.CommonResponse
import protocol.Logger2
import startup.metrics.DefaultImMonitor

/**
 * An inbox's receive buffer: a pushed message that follows the stored cursor is stored, acked, moves the cursor
 * and reaches the message observers and its conversation; a push past a gap in the cursors stores nothing and
 * asks for a pull; a pull's page is stored, its cursor kept and the pull ended.
 */
@RunWith(RobolectricTestRunner::class)
class SingleInboxMessageReceiveBufferTest {
    /**
     * Builds a dynamic proxy for an interface. hashCode and equals are answered by identity, so
     * the proxy behaves like one distinct object in collections. Every other call goes to answer
     * with the method name and arguments. The answer must fit the method's return type, because
     * the proxy returns null for a primitive return type by throwing.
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
     * Each request passed to fetch, one per ack that BatchAckUseCase sends: two pushes give 2, and
     * a pulled page gives none.
     */
    private val acked = mutableListOf<FetchRequest>()
    /**
     * Records each request, then returns a response that wraps a default CommonResponse, whatever
     * was asked.
     */
    private val server = object : RemoteFetcher {
        override suspend fun fetch(remoteRequest: FetchRequest, forceHttp: Boolean): FetchResponse {
            acked += remoteRequest
            return FetchResponse(CommonResponse())
        }

        override suspend fun handleResponse(response: CommonResponse) = false

        override suspend fun decodeResponse(encodeType: String, payload: ByteArray) = Result.success<CommonResponse?>(null)

        override fun clear() {}
    }

    /**
     * The (inbox, reason) pairs passed to the pull callback given to newInstance.
     */
    private val pulls = mutableListOf<Pair<Int, Int>>()
    /**
     * The two arguments of each finishInboxPull call, as (inbox, flag).
     */
    private val pullEnds = mutableListOf<Pair<Int, Boolean>>()
    /**
     * Only finishInboxPull is recorded; every other call on the task runner returns null.
     */
    private val taskRunner = fake(TaskRunner::class.java) { name, a ->
        if (name == "finishInboxPull") pullEnds += (a!![0] as Int) to (a[1] as Boolean)
        null
    }
    private val savedConversations = mutableListOf<String>()
    /**
     * Records the id of each conversation inserted or updated and answers true to every call.
     */
    private val conversationTable = fake(ConversationDao::class.java) { name, a ->
        if (name == "insertOrUpdateConversation") savedConversations += (a!![0] as Conversation).conversationId
        true
    }
    /**
     * The message table the buffer writes to; the tests read it back by server id and by uuid.
     */
    private val messages = MessageColumnsImpl(inMemoryDbOperations())
    private val conversations = ConversationMemoryCache({ null }, { null }, { false })
    private val observers = ObserverUtils()
    /**
     * The cursor store for user "7", shared with the buffer through getSequenceGenerator, so
     * cursor moves are visible here.
     */
    private val localStore = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
    private val options = IMOptions()
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getConfig" -> NoOpClientBridge()
            "getStorage" -> storage
            "getExecutor" -> fake(CoroutineScopeProvider::class.java) { _, _ -> Dispatchers.Unconfined }
            else -> null
        }
    }
    private val logger = IMLogger(client)
    /**
     * Maps each getter name to a collaborator; any other getter returns null. getStatsCollector
     * nests two fakes, where getHeartbeatMode yields the message table and getTransport the
     * conversation DAO.
     */
    private val storage: ImContext = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getSequenceGenerator" -> localStore
            "getReportHandler" -> DefaultImMonitor(Any())
            "getTaskRunner" -> taskRunner
            "getCacheManager" -> DefaultInboxManager()
            "getCallbackRegistry" -> fake(messagerequest.MessageRequestManager::class.java) { _, _ -> false }
            "getStatsCollector" -> fake(ClientServices::class.java) { _, _ ->
                fake(CoreServices::class.java) { c, _ ->
                    when (c) {
                        "getHeartbeatMode" -> messages
                        "getTransport" -> conversationTable
                        else -> null
                    }
                }
            }
            "getConversationCache", "getEventBus" -> conversations
            "getObserverUtils" -> observers
            "getMessageSender" -> config.SendingMessages { null }
            else -> null
        }
    }

    /**
     * The buffer serves inbox 0, and its pull requests land in pulls. The Unconfined scope runs
     * its work in the caller until the first suspension.
     */
    private val buffer = SingleInboxMessageReceiveBuffer.newInstance(
        client, 0, { inbox, reason -> pulls += inbox to reason }, CoroutineScope(Dispatchers.Unconfined),
        ProcessMessageBodyUseCase(client), BatchAckUseCase(server, client)
    )

    /**
     * Each batch passed to the observer method "h", in arrival order.
     */
    private val received = mutableListOf<List<Message2>>()
    private val changedConversations = mutableListOf<String>()

    /**
     * Runs after the field initializers above, so observers, conversations and localStore already
     * exist.
     */
    init {
        observers.addMessageObserver(fake(MessageObserver::class.java) { name, a ->
            @Suppress("UNCHECKED_CAST")
            if (name == "h") received += a!![0] as List<Message2>
            null
        })
        conversations.addListener(object : ConversationListener() {
            override fun onConversationChanged(conversation: Conversation?) {
                changedConversations += conversation!!.conversationId
            }
        })
        // With the cursor at 100, a push whose previous cursor is 100 follows on; one with 105
        // leaves a gap.
        localStore.setInboxCursor(0, 100, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
    }

    /**
     * Every message is in conversation c1, and its index in the conversation is the next cursor.
     * Its create time is 1000 + id. The ext client message id "u" + id becomes the stored uuid, as
     * in received ["u1"].
     */
    private fun body(id: Long, index: Long) = MessageBody.Builder().server_message_id(id).conversation_id("c1")
        .conversation_short_id(5).conversation_type(1).index_in_conversation(index).message_type(7).sender(9)
        .create_time(1000 + id).ext(mapOf("s:client_message_id" to "u$id")).build()

    /**
     * previous is the cursor the push claims to follow, and next is the cursor it moves to.
     */
    private fun push(id: Long, previous: Long, next: Long) {
        runBlocking {
            buffer.processNewMsgNotify(
                ReceiveBuffer.NewMsgNotifyBufferItem(
                    Logger2(body(id, next), previous, next, CursorType.CURSOR_TYPE_USER_MSG_CHAIN, 1, 3L),
                    System.currentTimeMillis(), "", "log$id"
                )
            )
        }
        // Runs the main-thread tasks the buffer posted, such as observer callbacks, before the
        // caller asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pushesInCursorOrderAreStoredAndReachTheObservers() {
        // 100 matches the stored cursor, so message 1 is taken and the cursor becomes 101; message
        // 2 then follows 101.
        push(1, 100, 101)
        push(2, 101, 102)

        assertEquals(listOf(listOf("u1"), listOf("u2")), received.map { batch -> batch.map { it.uuid } })
        // mapNotNull drops ids that are not found, so this holds only if both messages are stored
        // with msgId equal to their server id.
        assertEquals(listOf(1L, 2L), listOf(1L, 2L).mapNotNull { messages.findByServerId(it)?.msgId })
        assertEquals(102L, localStore.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        val conversation = conversations.getConversation("c1")!!
        assertEquals("u2", conversation.lastShowMessage.uuid)
        assertEquals(1L, conversation.unreadCount)
        // made from the message alone, it waits for its info
        assertTrue(conversation.isWaitingInfo)
        assertTrue(changedConversations.contains("c1") && savedConversations.contains("c1"))
        // One ack per accepted push.
        assertEquals(2, acked.size)
        assertTrue(pulls.isEmpty())
    }

    @Test
    fun theSendersOwnMessagePushedBackWhileStillSendingReachesTheObserversSentWithItsIndex() {
        val updated = mutableListOf<Message2>()
        observers.addMessageObserver(fake(MessageObserver::class.java) { name, a ->
            if (name == "i") updated += a!![0] as Message2
            null
        })
        // Pre-stores u5 with status 1 and createdAt 1005, matching body(5)'s uuid "u5" and create
        // time 1000 + 5.
        messages.updateMessage(Message2().apply { uuid = "u5"; conversationId = "c1"; msgStatus = 1; createdAt = 1005 })

        // Index 101 comes from the next cursor, and status 2 is what both the observer and the
        // table show afterwards.
        push(5, 100, 101)

        // It is not new, and the send's own answer may have reached the observers first: they are not taken back to sending.
        assertEquals(listOf(2 to 101L), updated.map { it.msgStatus to it.index })
        assertEquals(2 to 101L, messages.findByUuid("u5")!!.let { it.msgStatus to it.index })
    }

    @Test
    fun aPushPastAGapInTheCursorsAsksForAPull() {
        // 105 is not the stored 100, so message 3 is not stored and a pull with reason 2 is asked
        // for; the push with previous 0 asks for one too.
        push(3, 105, 106)
        push(4, 0, 107)

        assertTrue(received.isEmpty())
        assertEquals(null, messages.findByServerId(3))
        // The cursor stays at 100 because neither push was accepted.
        assertEquals(100L, localStore.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        assertEquals(listOf(0 to 2, 0 to 2), pulls)
    }

    @Test
    fun aPulledPageIsStoredAndEndsThePull() {
        // The requestId matches the item's log id "pull-log".
        val tracker = PullTimer(1, PerfMonitor(client)).apply { requestId = "pull-log" }
        // A page with next cursor 150, two messages at indexes 149 and 150, the has-more flag
        // false, and a badge for c1 with count 4.
        val page = PerCursorTypeModel(
            150, listOf(body(5, 149), body(6, 150)), emptyList(), false, CursorType.CURSOR_TYPE_USER_MSG_CHAIN,
            listOf(ConversationBadgeCountInfo("c1", 4, 2L, ByteString.EMPTY))
        )
        runBlocking {
            // The item's arguments are the pages, 1, 0L, an empty string, the log id, the tracker
            // and null.
            buffer.processGetByUser(ReceiveBuffer.GetByUserBufferItem(listOf(page), 1, 0L, "", "pull-log", tracker, null))
        }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(listOf("u5", "u6")), received.map { batch -> batch.map { it.uuid } })
        assertEquals(150L, localStore.getCursorValue(0, CursorType.CURSOR_TYPE_USER_MSG_CHAIN))
        // The unread count is 4, taken from the page's badge info rather than from counting the
        // two messages.
        assertEquals(4L, conversations.getConversation("c1")!!.unreadCount)
        assertEquals(listOf(0 to true), pullEnds)
        // Pulled messages send no ack, unlike pushes.
        assertTrue(acked.isEmpty())
    }
}
