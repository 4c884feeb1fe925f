/*
 * Exercises the chat kit's conversation service and its read handler over a conversation store
 * whose backing table is a plain map. The store loads rows from the map, finds nothing by short id
 * and deletes by removing map entries, so each test can seed or inspect the table directly. The
 * fake context hands out the same store as both event bus and conversation cache.
 */
package conversation3

import app.conversation5.Conversation
import app.im.ImContext
import app.pigeon.PigeonConversationHandler
import com.bytedance.im.core.internal.link.handler.p_2
import conversation.listener.ConversationSyncListener
import im.client.ConversationMemoryCache
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import java.lang.reflect.Proxy
import listmodel.RepairConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.bytedance.im.core.model.Conversation as CoreConversation

/** The chat kit's conversation services over the client's conversation store and table. */
@RunWith(RobolectricTestRunner::class)
class ConversationListImplTest {
    private val table = mutableMapOf<String, CoreConversation>()
    private val store = ConversationMemoryCache({ table[it] }, { null }, { table.remove(it) != null })
    /**
     * Any other context method the code under test calls returns null.
     */
    private val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImContext::class.java)) { _, m, _ ->
        when (m.name) {
            "getEventBus", "getConversationCache" -> store
            else -> null
        }
    } as ImContext
    private val service = ConversationListImpl(RepairConfig(storage), p_2(storage))

    /**
     * Records successes and failures in one list, each failure as the string error, so a test can
     * check both the order and the number of answers.
     */
    private class Answer<T> : PigeonCallback<T> {
        val results = mutableListOf<Any?>()
        override fun onSuccess(result: T) { results += result }
        override fun onError(error: PigeonError?) { results += "error" }
    }

    private fun row(id: String, unread: Long) = CoreConversation().apply { conversationId = id; unreadCount = unread }

    @Test
    fun refreshDeleteAndObserversGoThroughTheStore() {
        table["c1"] = row("c1", 1)
        val updated = mutableListOf<String?>()
        // The observer proxy has a fixed hash and identity equality, so it acts as one stable
        // object wherever the service keeps it. It logs each created, removed and deleted event
        // with its conversation id.
        service.addObserver(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConversationSyncListener::class.java)) { self, m, args ->
            when (m.name) {
                "hashCode" -> 1
                "equals" -> self === args[0]
                "onConversationCreated", "onConversationRemoved", "onConversationDeleted" -> { updated += "${m.name} ${(args[0] as Conversation?)?.conversationId}"; null }
                else -> null
            }
        } as ConversationSyncListener)

        // The row changes before the refresh, so the unread count of 5 seen in the store
        // afterwards was read from the table.
        table["c1"] = row("c1", 5)
        val refreshed = Answer<Conversation>().also { service.refreshConversation("c1", it) }
        assertEquals("c1", (refreshed.results.single() as Conversation).conversationId)
        assertEquals(5L, store.getConversation("c1")?.unreadCount)
        // A second refresh of the same id still leaves one conversation, and the final check shows
        // it fires no second created event.
        service.refreshConversation("c1", Answer())
        assertEquals(listOf("c1"), service.getConversations().map { it.conversationId })

        val none = Answer<Conversation>().also { service.refreshConversation("c2", it) }
        assertEquals(listOf("error"), none.results)

        // Deleting answers with the deleted id and removes the row from both the service's list
        // and the table.
        val deleted = Answer<String>().also { service.deleteConversation("c1", true, false, it) }
        assertEquals(listOf("c1"), deleted.results)
        assertTrue(service.getConversations().isEmpty() && table.isEmpty())
        assertEquals(listOf("onConversationCreated c1", "onConversationRemoved c1", "onConversationDeleted c1"), updated)
    }

    @Test
    fun theReadServiceFetchesAConversationAndMovesItsReadIndex() {
        table["c1"] = row("c1", 0)
        val reads = PigeonConversationHandler(p_2(storage))
        val fetched = Answer<Conversation?>().also { reads.fetchConversationInfo(0, "c1", 0L, 1, it) }
        assertEquals("c1", (fetched.results.single() as Conversation).conversationId)

        reads.markReadIndex("c1", 8)
        // The lower index 7 coming after 8 leaves the read index at 8, so in this case marking
        // does not move it back.
        reads.markReadIndex("c1", 7)
        assertEquals(8L, store.getConversation("c1")?.readIndex)
    }

    @Test
    fun deletingAConversationTheStoreAndTableLackFails() {
        val deleted = Answer<String>().also { service.deleteConversation("c9", true, false, it) }
        assertEquals(listOf("error"), deleted.results)
    }
}
