package startup.metrics

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import db.util.RequestServices
import im.client.ClientContext
import im.client.ConversationMemoryCache
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The conversation store's login and logout: it takes the conversation table's conversations, then lets them go. */
@RunWith(RobolectricTestRunner::class)
class DefaultImageOptionsTest {
    private val db = inMemoryDbOperations()
    private lateinit var table: ConversationDaoImpl
    private val store = ConversationMemoryCache({ null }, { null }, { false })

    private val client: ClientContext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getStorage" -> storage(self as ClientContext)
            "getTaskQueue" -> IMLogger(self as ClientContext)
            "getOptions" -> IMOptions.getDefault()
            else -> null
        }
    } as ClientContext

    private fun storage(client: ClientContext) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        when (m.name) {
            "getEventBus" -> store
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
    fun theStoreTakesTheTablesConversationsAtLoginAndDropsThemAtLogout() {
        table = ConversationDaoImpl(client)
        listOf("c1", "c2").forEach { id -> table.saveConversation(Conversation().apply { conversationId = id }) }
        val conversations = DefaultImageOptions(client)

        conversations.onLogin()
        assertEquals(setOf("c1", "c2"), store.getConversationList().map { it.conversationId }.toSet())

        conversations.onLogout()
        assertEquals(emptyList<Conversation>(), store.getConversationList())
    }
}
