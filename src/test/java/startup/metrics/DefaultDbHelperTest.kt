/*
 * Checks DefaultDbHelper against an in-memory database reached through nested reflection proxies.
 * The ClientContext proxy hands out an ImContext proxy, whose getStatsCollector answers a
 * ClientServices proxy holding the database, request services and a CoreServices proxy, and that
 * last proxy holds the conversation table and the message columns. The test fills both tables and
 * reads the map from conversation id to last uuid. It then deletes the database, checks that both
 * rows are gone, and checks that a new conversation can still be saved and read.
 */
package startup.metrics

import app.client.services.ClientServices
import app.client.services.CoreServices
import app.im.ImContext
import app.im.dao.ConversationDaoImpl
import app.im.dao.MessageColumnsImpl
import app.im.dao.inMemoryDbOperations
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The client's database at a reset: deleting it empties its tables, and it takes new rows afterwards. */
@RunWith(RobolectricTestRunner::class)
class DefaultDbHelperTest {
    private val db = inMemoryDbOperations()
    /**
     * lateinit because ConversationDaoImpl is built from the client proxy. The test must assign it
     * before anything reaches getTransport, or reading the uninitialized property throws.
     */
    private lateinit var table: ConversationDaoImpl
    private val messages = MessageColumnsImpl(db)

    /**
     * Only getStorage, getTaskQueue and getOptions are answered by name, and any other method,
     * including those of Object, gets null. getStorage builds a new ImContext proxy on each call,
     * and all of them share this test's db, table and messages.
     */
    private val client: ClientContext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getStorage" -> storage(self as ClientContext)
            "getTaskQueue" -> IMLogger(self as ClientContext)
            "getOptions" -> IMOptions.getDefault()
            else -> null
        }
    } as ClientContext

    private fun storage(client: ClientContext) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        if (m.name != "getStatsCollector") null
        else Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientServices::class.java)) { _, s, _ ->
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
    } as ImContext

    @Test
    fun deletingTheDatabaseEmptiesItsTablesAndKeepsItUsable() {
        table = ConversationDaoImpl(client)
        table.saveConversation(Conversation().apply { conversationId = "c1"; lastShowMessageUuid = "m1" })
        messages.updateMessage(Message2().apply { uuid = "m1"; conversationId = "c1" })
        val helper = DefaultDbHelper(client)
        // c2 has no saved conversation, so it is left out of the map rather than mapped to null.
        // c1 maps to the lastShowMessageUuid saved with it.
        assertEquals(mapOf("c1" to "m1"), helper.getConvIdAndLastUuidMapBy(listOf("c1", "c2")))

        // deleteDb returns true here, and afterwards neither the conversation nor the message
        // saved before it can be found.
        assertTrue(helper.deleteDb(false))
        assertNull(helper.getConversation("c1"))
        assertNull(messages.findByUuid("m1"))

        // Saving through the same table after the delete shows the database still takes rows.
        table.saveConversation(Conversation().apply { conversationId = "c2" })
        assertEquals("c2", helper.getConversation("c2")?.conversationId)
    }
}
