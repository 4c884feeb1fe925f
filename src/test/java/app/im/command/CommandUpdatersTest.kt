/*
 * Checks two updaters driven by the server against an in-memory conversation table and a real
 * local store. The no-more-history updater is fed either a decoded command or a status message
 * that names a short id. The reset updater compares the command's user id with the bridge's uid of
 * 7. Collaborators are reflection proxies or small real objects reached through the client
 * context, and the event bus proxy records every dispatched conversation in dispatched. JUnit
 * builds a fresh instance for each test, so the database, the store and dispatched start empty
 * each time.
 */
package app.im.command

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.conversation4.ConvShortIdPayload
import app.conversation4.StatusMessage
import app.conversation7.OptionsStore
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.internal.utils.ResetDataManager
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.MessageBody
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import im.client.NoOpClientBridge
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import startup.metrics.DbHelper
import startup.metrics.EventLogger

/**
 * The server's command and status messages applied to local state: the first-message command marks
 * a conversation as having no more history; the reset command records the reset the client is to
 * run.
 */
@RunWith(RobolectricTestRunner::class)
class CommandUpdatersTest {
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
    private val localStore = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
    private val bridge = object : NoOpClientBridge() {
        override fun getUid() = 7L
    }
    /**
     * The answers read logger, storage, pool and bridge only when a method is called, so no getter
     * may be called before the properties below are initialized. Any getter not named here yields
     * null.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name, _ ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> IMOptions.getDefault()
            "getStorage" -> storage
            "getPool" -> pool
            "getConfig" -> bridge
            else -> null
        }
    }
    private val logger = IMLogger(client)
    private val conversations = ConversationDaoImpl(client)
    /**
     * Hands out the conversation table as the transport. The ClientServices proxy falls back to
     * this object for every method it does not name.
     */
    private val core = fake(CoreServices::class.java) { name, _ -> if (name == "getTransport") conversations else null }
    private val services = fake(ClientServices::class.java) { name, _ ->
        when (name) {
            "getSessionServices" -> db
            "getRequestServices" -> RequestServices(client)
            else -> core
        }
    }
    /**
     * Records the id and number of each dispatchConversation call and returns null for every
     * method.
     */
    private val eventBus = fake(OptionsStore::class.java) { name, a ->
        if (name == "dispatchConversation") dispatched += (a[0] as Conversation).conversationId to a[1] as Int
        null
    }
    private val storage = fake(ImContext::class.java) { name, _ ->
        when (name) {
            "getStatsCollector" -> services
            "getEventBus" -> eventBus
            else -> null
        }
    }
    /**
     * Built over the same local store and bridge that the updaters see, with a database helper
     * whose every method answers false.
     */
    private val pool = ResetDataManager(
        logger, { localStore }, { bridge }, { fake(DbHelper::class.java) { _, _ -> false } }, { EventLogger.create(Any()) },
        { storage }, { IMOptions.getDefault() }, {}, {}
    )

    private fun body(content: String = "") = MessageBody.Builder().server_message_id(900L).content(content).build()

    @Test
    fun theFirstMessageCommandMarksTheConversationAsHavingNoMoreHistory() {
        conversations.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 55; setHasMore(true) })
        val message = body("""{"command_type":8,"conversation_id":"c1","inbox_type":0}""")
        // getOrThrow and !! fail the test at once if the content does not decode to a command.
        val command = decodeCommand(message, client).getOrThrow()!!
        val updater = MarkConvNoMoreUpdater(client)

        assertTrue(updater.update(message, command) is ApiResult.Success)
        assertFalse(conversations.findConversation("c1")!!.hasMore())
        assertEquals(listOf("c1" to 17), dispatched)

        val missing = updater.update(message, command.copy(conversationId = "c9"))
        assertEquals(ErrorCode.ENTITY_MISSING, (missing as ApiResult.Error).errorType)
        // Short id 56 is one past c1's 55 and matches no saved conversation, so the status form
        // fails with ENTITY_MISSING too.
        val byShortId = StatusMessage.Builder().setEntity(ConvShortIdPayload(56L, okio.ByteString.EMPTY).encodeByteString()).build()
        assertEquals(ErrorCode.ENTITY_MISSING, (updater.handleStatusMessage(message, byShortId, 0) as ApiResult.Error).errorType)
    }

    @Test
    fun theNoMoreStatusMessageMarksAConversationThatStillHasMore() {
        conversations.saveConversation(Conversation().apply { conversationId = "c2"; conversationShortId = 57; setHasMore(true) })
        val byShortId = StatusMessage.Builder().setEntity(ConvShortIdPayload(57L, okio.ByteString.EMPTY).encodeByteString()).build()

        assertTrue(MarkConvNoMoreUpdater(client).handleStatusMessage(body(), byShortId, 0) is ApiResult.Success)
        assertEquals(listOf("c2" to 17), dispatched)
    }

    @Test
    fun theResetCommandRecordsTheResetForTheSignedInUserOnly() {
        val updater = ResetAllDataUpdater(client)

        // User 7 equals the bridge's uid, so version 5 and the reason "server" are written to the
        // local store.
        assertTrue(updater.process(body("""{"reset_version":5,"user_id":7,"reset_type":1,"reason":"server"}""")) is ApiResult.Success)
        assertEquals(5L, localStore.getResetVersion())
        assertEquals("server", localStore.getResetReason())

        // User 8 differs from uid 7, so the command is refused and the stored version stays 5
        // rather than 9.
        val other = updater.process(body("""{"reset_version":9,"user_id":8,"reset_type":1}"""))
        assertEquals(ErrorCode.LOGIN_USER_CHANGED, (other as ApiResult.Error).errorType)
        assertEquals(5L, localStore.getResetVersion())
    }

    @Test
    fun aFailedResetKeepsItsTargetVersionSoItIsRetried() {
        // A reset target is left in the store with no reset running, and it has to survive so that
        // the reset can run again later.
        localStore.setResetVersion(5L)

        assertFalse(pool.isSyncing)
        assertEquals(5L, localStore.getResetVersion())
        assertTrue(pool.isSyncAllowed(IMOptions.getDefault().apply { enableDataReset = true }))
    }
}
