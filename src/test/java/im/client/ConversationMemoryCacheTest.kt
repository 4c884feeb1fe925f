/*
 * Exercises ConversationMemoryCache, built from three functions: a loader by id, a second function
 * these tests leave returning null, and a deleter that reports success. Some reads check memory
 * only, and others load on a miss. Creation swaps a placeholder out under its key, and refresh
 * reloads through the loader while keeping info objects the loaded row lacks. As a store, it
 * notifies listeners, orders its list and deletes through the deleter.
 */
package im.client

import callback.CallbackAdapter
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The conversations in memory: a miss is loaded from the database once, a created one replaces its placeholder; as
 * the conversation store, listeners are told of each change, the list is in list order, deletes reach the table.
 */
class ConversationMemoryCacheTest {

    /**
     * The updated time defaults to 0; the list-order test sets it to rank conversations.
     */
    private fun conversation(id: String, shortId: Long, updated: Long = 0) =
        Conversation().apply { conversationId = id; conversationShortId = shortId; updatedTime = updated }

    @Test
    fun aMissIsLoadedOnceAndThenHitsAndACreatedConversationReplacesItsPlaceholder() {
        val loads = mutableListOf<String>()
        val stored = conversation("c1", 1)
        val cache = ConversationMemoryCache({ id -> loads += id; if (id == "c1") stored else null }, { null }, { false })

        // getConversation checks memory only, so "c1" is absent until loadConversation brings it
        // in.
        assertNull(cache.getConversation("c1"))
        assertSame(stored, cache.loadConversation("c1"))
        assertSame(stored, cache.loadConversation("c1"))
        assertSame(stored, cache.findConversation("c1"))
        assertNull(cache.loadConversation("gone"))
        // Two loads and one find of "c1" reach the loader once, and "gone" is recorded once for
        // its single load.
        assertEquals(listOf("c1", "gone"), loads)

        cache.onCreateConversation(-5, conversation("local", -5))
        val created = conversation("c2", -5)
        // Both calls use key -5, so the second replaces the placeholder "local" with "c2" instead
        // of adding it alongside.
        cache.onCreateConversation(-5, created)
        assertNull(cache.getConversation("local"))
        assertSame(created, cache.getConversation("c2"))
    }

    @Test
    fun listenersAreToldThatTheCreatedConversationsPlaceholderIsRemoved() {
        val store = ConversationMemoryCache({ null }, { null }, { false })
        val removed = mutableListOf<String?>()
        store.addListener(object : ConversationListener() {
            override fun onConversationRemoved(conversation: Conversation) { removed += conversation.conversationId }
        })
        store.onCreateConversation(-5, conversation("local", -5))

        store.onCreateConversation(-5, conversation("c2", -5))

        // The placeholder's removal is reported to listeners, and the list holds only the created
        // conversation.
        assertEquals(listOf("local"), removed)
        assertEquals(listOf("c2"), store.getConversationList().map { it.conversationId })
    }

    @Test
    fun aConversationReadAgainFromTheTableKeepsTheInfoTheTableDoesNotKeep() {
        val held = conversation("c1", 1).apply {
            coreInfo = com.bytedance.im.core.model.j_2()
            settingInfo = com.bytedance.im.core.model.o()
        }
        val cache = ConversationMemoryCache({ conversation("c1", 1, 30) }, { null }, { false })
        cache.addConversations(listOf(held))

        // Refresh reads "c1" again through the loader, which returns a new object with updated
        // time 30.
        cache.refreshConversation("c1")

        val read = cache.getConversation("c1")!!
        assertEquals(30L, read.updatedTime)
        // The reread object holds the same info objects as the one it replaced, while its updated
        // time comes from the loader.
        assertSame(held.coreInfo, read.coreInfo)
        assertSame(held.settingInfo, read.settingInfo)
    }

    @Test
    fun theStoreTellsItsListenersAndListsAndDeletesItsConversations() {
        val deleted = mutableListOf<String>()
        val store = ConversationMemoryCache({ null }, { null }, { id -> deleted += id; true })
        val told = mutableListOf<String?>()
        store.addListener(object : ConversationListener() {
            override fun onConversationChanged(conversation: Conversation?) { told += conversation?.conversationId }
        })
        store.addConversations(listOf(conversation("old", 1, 10), conversation("new", 2, 20)))
        store.clearUnread("old")
        // Each added conversation is reported in the order given, and clearUnread then reports
        // "old" again.
        assertEquals(listOf("old", "new", "old"), told)
        // The list puts "new" (updated 20) before "old" (updated 10).
        assertEquals(listOf("new", "old"), store.getConversationList().map { it.conversationId })

        var found: Conversation? = null
        // The short id is passed as a string, and the callback runs before the call returns,
        // because found is read right after.
        store.getConversationByShortId("1", object : CallbackAdapter<Conversation?>() {
            override fun onSuccess(result: Conversation?) { found = result }
        })
        assertEquals("old", found?.conversationId)

        var deletedAll: Boolean? = null
        store.deleteConversations(listOf(found!!), true, object : CallbackAdapter<Boolean>() {
            override fun onSuccess(result: Boolean) { deletedAll = result }
        })
        assertEquals(true, deletedAll)
        // Deleting passes the id to the deleter, reports true through the callback, and drops the
        // conversation from memory.
        assertEquals(listOf("old"), deleted)
        assertEquals(false, store.hasConversation("old"))
    }
}
