/*
 * Saves a draft through the chat kit's draft store over a real conversation DAO backed by an
 * in-memory database. It checks that the draft text lands in the table row and is announced once
 * to the conversation store's listeners. The client, context and services are reflection proxies
 * that hand back the shared db, table and store by method name.
 */
package conversation3

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListener
import com.bytedance.im.core.model.ConversationModel
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat kit's draft store saves a conversation's draft in the table and the client's store. */
@RunWith(RobolectricTestRunner::class)
class DraftImplTest {
    private val db = inMemoryDbOperations()
    /**
     * Assigned inside the test; the store's loader reads it only when loading, after it has been
     * set.
     */
    private lateinit var table: ConversationDaoImpl
    private val store = ConversationMemoryCache({ table.findConversation(it) }, { null }, { false })

    /**
     * getStorage and getTaskQueue build a new context or logger on every call, each around this
     * same proxy as its client.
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
     * The core services proxy answers every one of its methods with the table, whatever the
     * method's name.
     */
    private fun storage(client: ClientContext) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        when (m.name) {
            "getEventBus", "getConversationCache" -> store
            "getStatsCollector" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientServices::class.java)) { _, s, _ ->
                when (s.name) {
                    "getSessionServices" -> db
                    "getRequestServices" -> RequestServices(client)
                    "getCoreServices" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoreServices::class.java)) { _, _, _ -> table }
                    else -> null
                }
            }
            else -> null
        }
    } as ImContext

    @Test
    fun aSavedDraftReachesTheTableAndTheStoresListeners() {
        table = ConversationDaoImpl(client)
        table.saveConversation(Conversation().apply { conversationId = "c1" })
        // Loading c1 into the store first means the store already holds the row when the draft is
        // saved.
        store.loadConversation("c1")
        val told = mutableListOf<String?>()
        store.addListener(object : ConversationListener() {
            override fun onConversationChanged(conversation: Conversation?) { told += conversation?.draftContent }
        })

        DraftImpl(ConversationModel(client, "c1")).saveDraft("see you")

        assertEquals("see you", table.findConversation("c1")?.draftContent)
        // Exactly one change event arrives, and it already carries the new draft.
        assertEquals(listOf<String?>("see you"), told)
    }
}
