package im.client

import com.bytedance.im.core.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The conversations in memory: a miss is loaded from the database once, a created one replaces its placeholder. */
class ConversationMemoryCacheTest {

    private fun conversation(id: String, shortId: Long) = Conversation().apply { conversationId = id; conversationShortId = shortId }

    @Test
    fun aMissIsLoadedOnceAndThenHitsAndACreatedConversationReplacesItsPlaceholder() {
        val loads = mutableListOf<String>()
        val stored = conversation("c1", 1)
        val cache = ConversationMemoryCache { id -> loads += id; if (id == "c1") stored else null }

        assertNull(cache.getConversation("c1"))
        assertSame(stored, cache.loadConversation("c1"))
        assertSame(stored, cache.loadConversation("c1"))
        assertSame(stored, cache.findConversation("c1"))
        assertNull(cache.loadConversation("gone"))
        assertEquals(listOf("c1", "gone"), loads)

        cache.onCreateConversation(-5, conversation("local", -5))
        val created = conversation("c2", -5)
        cache.onCreateConversation(-5, created)
        assertNull(cache.getConversation("local"))
        assertSame(created, cache.getConversation("c2"))
    }
}
