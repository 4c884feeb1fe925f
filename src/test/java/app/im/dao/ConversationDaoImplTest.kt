/*
 * Checks the conversation table's read badge recovery and its message-request query on an
 * in-memory database. The client proxy is built by hand, without the identity handling used
 * elsewhere. Each getStorage call creates a fresh ImContext proxy whose services hand out the
 * shared database, and each getTaskQueue call builds a new IMLogger.
 */
package app.im.dao

import app.client.services.ClientServices
import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageRequestSimConvInfo
import db.util.RequestServices
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The conversation table: the read badge recovery counts each conversation's unread messages again. */
@RunWith(RobolectricTestRunner::class)
class ConversationDaoImplTest {
    private val db = inMemoryDbOperations()

    private val client: ClientContext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getStorage" -> storage(self as ClientContext)
            "getTaskQueue" -> IMLogger(self as ClientContext)
            "getOptions" -> IMOptions.getDefault()
            else -> null
        }
    } as ClientContext

    /**
     * Only getStatsCollector answers. The ClientServices behind it gives the session database and
     * a RequestServices for the same client.
     */
    private fun storage(client: ClientContext) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        if (m.name != "getStatsCollector") null
        else Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientServices::class.java)) { _, s, _ ->
            when (s.name) {
                "getSessionServices" -> db
                "getRequestServices" -> RequestServices(client)
                else -> null
            }
        }
    } as ImContext

    private fun message(uuid: String, conversationId: String, read: Int) = Message2().apply {
        this.uuid = uuid
        this.conversationId = conversationId
        readStatus = read
    }

    @Test
    fun theReadBadgeRecoveryCountsEachConversationsUnreadMessages() {
        val conversations = ConversationDaoImpl(client)
        listOf("c1", "c2").forEach { id ->
            conversations.saveConversation(Conversation().apply { conversationId = id; unreadCount = 9 })
        }
        val messages = MessageColumnsImpl(db)
        // Read status 0 counts as unread here: c1 holds two such messages, m1 and m3, and c2 holds
        // none.
        listOf(message("m1", "c1", 0), message("m2", "c1", 1), message("m3", "c1", 0), message("m4", "c2", 1))
            .forEach { messages.updateMessage(it) }

        // Both conversations start at 9 unread, and recovery replaces 9 with 2 for c1 and with 0
        // for c2.
        assertTrue(conversations.recoverReadBadge())
        assertEquals(2L, conversations.getConversation("c1", false)?.unreadCount)
        assertEquals(0L, conversations.getConversation("c2", false)?.unreadCount)
    }

    @Test
    fun theMessageRequestConversationsComeWithTheirCountsAndFlags() {
        val conversations = ConversationDaoImpl(client)
        conversations.saveConversation(Conversation().apply { conversationId = "plain" })
        conversations.saveConversation(Conversation().apply {
            conversationId = "stranger"; isStranger = true; unreadCount = 3; lastMessageIndex = 40
        })
        conversations.saveConversation(Conversation().apply { conversationId = "risky"; isRisky = true })

        // The result is keyed by conversation id and holds only the stranger and risky
        // conversations; plain is left out.
        val requests = conversations.getLastMessages(10, false)
        assertEquals(setOf("stranger", "risky"), requests.keys)
        // The stranger's unread count 3 and lastMessageIndex 40 are carried over, and isRisky is
        // false because only isStranger was set.
        assertEquals(MessageRequestSimConvInfo(3, 40, isStranger = true, isRisky = false), requests["stranger"])
        assertEquals(true, conversations.getConversation("risky", false)?.isRisky)
    }
}
