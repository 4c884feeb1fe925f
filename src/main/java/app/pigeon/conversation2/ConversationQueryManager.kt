/*
 * Implements ConversationCache by passing every call to the conversationService component, which
 * is fetched once when the manager is built. The manager keeps no state of its own.
 */
package app.pigeon.conversation2

import app.conversation5.Conversation
import app.conversation5.ConversationStore
import chat.core.ConversationCache
import com.bytedance.tts.pigeon.GECPigeon
import im.pigeon.api.PigeonCallback

class ConversationQueryManager(private val pigeon: GECPigeon) : ConversationCache {
    private val conversationStore: ConversationStore = pigeon.pigeonIMClient.getComponents().conversationService

    override fun getConversation(conversationId: String): Conversation? {
        return conversationStore.getConversation(conversationId)
    }

    override fun getConversations(): List<Conversation> {
        return conversationStore.getConversations()
    }

    /**
     * Marking a conversation active is done by refreshing it in the store with a null second
     * argument; nothing is recorded here.
     */
    override fun updateActive(conversationId: String) {
        conversationStore.refreshConversation(conversationId, null)
    }

    override fun removeConversation(conversationId: String) {
        conversationStore.removeConversation(conversationId)
    }

    /**
     * All four arguments go through unchanged, and the listener may be null.
     */
    override fun deleteConversation(
        conversationId: String,
        isLocal: Boolean,
        markDelete: Boolean,
        listener: PigeonCallback<String>?
    ) {
        conversationStore.deleteConversation(
            conversationId,
            isLocal,
            markDelete,
            listener
        )
    }
}
