/*
 * Declares a local conversation store with lookup by id, listing, removal and observer
 * registration, plus refresh, load and delete operations that report through callbacks. Every
 * listener parameter is nullable, so callers may start these operations without waiting for a
 * result.
 */
package app.conversation5

import conversation.listener.ConversationSyncListener

interface ConversationStore {
    fun removeConversation(conversationId: String)
    fun getConversation(conversationId: String): Conversation?
    fun getConversations(): List<Conversation>
    fun addObserver(observer: ConversationSyncListener)

    fun refreshConversation(
        conversationId: String,
        listener: im.pigeon.api.PigeonCallback<app.conversation5.Conversation>?
    )

    fun loadConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        listener: im.pigeon.api.PigeonCallback<app.conversation5.Conversation>?
    )

    /**
     * isLocal and markDelete are passed as independent flags, so an implementation must handle
     * each combination.
     */
    fun deleteConversation(
        conversationId: String,
        isLocal: Boolean,
        markDelete: Boolean,
        listener: im.pigeon.api.PigeonCallback<String>?
    )
}
