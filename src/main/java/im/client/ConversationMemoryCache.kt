package im.client

import com.bytedance.im.core.model.Conversation
import java.util.concurrent.ConcurrentHashMap

/**
 * The conversations held in memory (ImContext.conversationCache), by conversation id; a
 * conversation not in memory is loaded through [loadFromDb] (the conversation table) and kept.
 */
class ConversationMemoryCache(private val loadFromDb: (String) -> Conversation?) : MessageFilterUtils {

    private val conversations = ConcurrentHashMap<String, Conversation>()

    override fun getConversation(conversationId: String?): Conversation? = conversationId?.let(conversations::get)

    override fun loadConversation(conversationId: String?): Conversation? {
        if (conversationId == null) return null
        conversations[conversationId]?.let { return it }
        val loaded = loadFromDb(conversationId) ?: return null
        return conversations.putIfAbsent(conversationId, loaded) ?: loaded
    }

    override fun findConversation(conversationId: String?): Conversation? = getConversation(conversationId)

    /**
     * The created conversation takes the place of the one written ahead of the server's answer
     * under [convShortId].
     */
    override fun onCreateConversation(convShortId: Long, conversation: Conversation?) {
        val id = conversation?.conversationId ?: return
        conversations.values.removeIf { it.conversationShortId == convShortId && it.conversationId != id }
        conversations[id] = conversation
    }
}
