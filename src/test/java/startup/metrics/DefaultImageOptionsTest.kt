/*
 * Drives DefaultImageOptions through login and logout against an in-memory conversation table and
 * message table, a ConversationMemoryCache, and a SyncController that only records its calls. The
 * proxies give the same database answers as in DefaultDbHelperTest and add getEventBus, answered
 * with the cache, and getSyncController, answered with the recorder. After login, both saved
 * conversations must be in the cache, with c1 carrying m1 as its last shown message, and exactly
 * one sync call must list both ids. After logout the cache must be empty.
 */
package startup.metrics

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.message.request.InboxTrigger
import com.bytedance.im.core.model.ApiResult
import app.im.ImContext
import app.im.SyncController
import app.im.dao.ConversationDaoImpl
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The conversation store's login and logout: it takes the conversation table's conversations with their last shown
 * message from the message table, asks the server for the info of those that have none, then lets them go.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultImageOptionsTest {
    private val db = inMemoryDbOperations()
    private lateinit var table: ConversationDaoImpl
    private val messages = MessageColumnsImpl(db)
    private val store = ConversationMemoryCache({ null }, { null }, { false })
    /**
     * Each sync call appends its inbox and ids. The test reads it with single(), so a second sync
     * during login would fail the test.
     */
    private val synced = mutableListOf<Pair<Int, List<String>>>()
    private val sync = object : SyncController {
        // The callback is dropped and never invoked, so no ApiResult is delivered back.
        override fun sync(inbox: Int, conversationIds: List<String>, trigger: InboxTrigger, callback: ((ApiResult) -> Unit)?) {
            synced += inbox to conversationIds
        }

        // refresh does nothing and is not recorded, so the test makes no claim about it.
        override fun refresh(inbox: Int, reason: Int) = Unit
    }

    /**
     * Answers only getStorage, getTaskQueue and getOptions, and any other method gets null. Each
     * getStorage call builds a fresh ImContext proxy over the shared fields.
     */
    private val client: ClientContext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getStorage" -> storage(self as ClientContext)
            "getTaskQueue" -> IMLogger(self as ClientContext)
            "getOptions" -> IMOptions.getDefault()
            else -> null
        }
    } as ClientContext

    /**
     * getEventBus and getSyncController give the cache and the recorder. getStatsCollector's
     * nested proxies give the database, request services and, through getCoreServices, the
     * conversation table and the message columns.
     */
    private fun storage(client: ClientContext) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        when (m.name) {
            "getEventBus" -> store
            "getSyncController" -> sync
            "getStatsCollector" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientServices::class.java)) { _, s, _ ->
                when (s.name) {
                    "getSessionServices" -> db
                    "getRequestServices" -> RequestServices(client)
                    "getCoreServices" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoreServices::class.java)) { _, c, _ ->
                        when (c.name) {
                            "getTransport" -> table
                            "getHeartbeatMode" -> messages
                            else -> null
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
    } as ImContext

    @Test
    fun theStoreTakesTheTablesConversationsAtLoginAndDropsThemAtLogout() {
        // table must be set before DefaultImageOptions is built or used, because each getTransport
        // call reads the lateinit property.
        table = ConversationDaoImpl(client)
        // Neither conversation names a last message uuid, and only c1 gets a message below.
        listOf("c1", "c2").forEach { id -> table.saveConversation(Conversation().apply { conversationId = id }) }
        messages.updateMessage(Message2().apply { uuid = "m1"; conversationId = "c1" })
        val conversations = DefaultImageOptions(client)

        conversations.onLogin()
        assertEquals(setOf("c1", "c2"), store.getConversationList().map { it.conversationId }.toSet())
        // The saved c1 carries no lastShowMessageUuid, so m1 is tied to it only through the
        // message's conversationId.
        assertEquals("m1", store.getConversationList().single { it.conversationId == "c1" }.lastShowMessage?.uuid)
        // toSet because the order of the ids in the sync call is not checked.
        assertEquals(setOf("c1", "c2"), synced.single().second.toSet())

        conversations.onLogout()
        // Logout must leave the cache with no conversations at all.
        assertEquals(emptyList<Conversation>(), store.getConversationList())
    }
}
