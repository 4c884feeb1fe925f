package im.client

import com.bytedance.im.core.model.Conversation

/**
 * The conversations held in memory (ImContext.conversationCache), by conversation id.
 */
interface MessageFilterUtils {
    fun getConversation(conversationId: String?): Conversation?

    /**
     * The conversation in memory, else read from the database into memory.
     */
    fun loadConversation(conversationId: String?): Conversation?

    fun findConversation(conversationId: String?): Conversation?

    fun onCreateConversation(convShortId: Long?, conversation: Conversation?)
}
