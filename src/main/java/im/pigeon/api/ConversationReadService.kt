/*
 * Fetches one conversation's details asynchronously through a callback, and records a read index
 * for a conversation.
 */
package im.pigeon.api

import app.conversation5.Conversation

/**
 * @className im.pigeon.api.ConversationReadService
 */
interface ConversationReadService {
    /**
     * The result comes back only through the listener. The listener is nullable, so a call may be
     * made with no one receiving the outcome.
     */
    fun fetchConversationInfo(
        inboxType: Int,
        conversationId: String?,
        shortId: Long,
        conversationType: Int,
        listener: PigeonCallback<Conversation?>?
    )

    fun markReadIndex(conversationId: String?, readIndex: Long)
}
