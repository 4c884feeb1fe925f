package chat.core

import app.conversation5.Conversation
import im.pigeon.api.PigeonCallback

/**
 * Holds conversations in memory, looked up by their conversation id.
 */
interface ConversationCache {

    /**
     * Returns null when no conversation with this id is cached.
     */
    fun getConversation(conversationId: String): Conversation?

    fun removeConversation(conversationId: String)

    fun getConversations(): List<Conversation>

    /**
     * Reads the conversation again from the client, so its active state (last message, closed flag,
     * reply window) is current when a chat page opens or leaves it.
     */
    fun updateActive(conversationId: String)

    fun deleteConversation(
        conversationId: String,
        isLocal: Boolean,
        markDelete: Boolean,
        listener: PigeonCallback<String>?
    )
}
