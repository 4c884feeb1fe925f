package listmodel

import app.im.ImContext
import callback.Callback2
import com.bytedance.im.core.model.ConversationListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationObserver
import com.bytedance.im.core.proto.IMCMD

/**
 * The IM client's conversation list model, which the chat kit's conversation service
 * (conversation3.ConversationListImpl) reads: the conversations of the client's store
 * (ImContext.eventBus, loaded from the conversation table on demand), and observers told of each
 * conversation the store changes.
 */
class RepairConfig(private val storage: ImContext) {

    /** The conversation, from memory or else the table; null when there is none. */
    fun getConversation(conversationId: String): Conversation? =
        storage.conversationCache.loadConversation(conversationId)

    /** The conversations the store holds, in list order. */
    fun getGroupConversationSync(): List<Conversation> = storage.eventBus.getConversationList()

    fun removeConversation(conversationId: String) {
        storage.eventBus.removeConversationById(conversationId)
    }

    /** The conversation arrives through [callback], fetched as the conversation info command does. */
    fun loadConversation(conversationId: String, shortId: Long, conversationType: Int, callback: Callback2<Conversation?>) {
        storage.eventBus.fetchConversation(conversationId, IMCMD.GET_CONVERSATION_INFO_V2.value, callback)
    }

    fun addObserver(observer: ConversationObserver) {
        storage.eventBus.addListener(object : ConversationListener() {
            // The store's change is the SDK's conversation update (h), which the chat kit hands its
            // containers as their update event (the chat list takes the changed conversation).
            override fun onConversationChanged(conversation: Conversation?) {
                observer.h(conversation, 0)
            }

            // An added conversation is the SDK's created one (j: the chat list adds it), a removed one
            // its deleted one (i: the chat list drops it).
            override fun onConversationAdded(conversation: Conversation) {
                observer.j(conversation)
            }

            override fun onConversationRemoved(conversation: Conversation) {
                observer.i(conversation)
            }
        })
    }

    /** The conversation is read again from the table and handed to [callback]. */
    fun refreshConversation(conversationId: String, callback: Callback2<Conversation?>) {
        storage.eventBus.refreshConversation(conversationId)
        callback.onSuccess(storage.conversationCache.getConversation(conversationId))
    }
}
