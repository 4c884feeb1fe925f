package com.bytedance.im.core.internal.link.handler

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * A conversation the client does not hold yet, made from the message that names it (the first page
 * repair's and the receive buffer's new conversations); it waits for its info (isWaitingInfo) until
 * the conversation's info takes its place.
 */
object ConversationSyncHandler {
    private const val TAG = "ConversationSyncHandler"

    /**
     * Stores a new conversation of [inbox] whose last shown message is [lastMessage]; [badgeCount]
     * is its unread count when not negative. The stored conversation, or null when it could not be
     * stored.
     */
    @JvmStatic
    fun syncConversation(
        clientContext: ClientContext,
        inbox: Int,
        conversationId: String,
        conversationShortId: Long,
        conversationType: Int,
        createdAt: Long,
        badgeCount: Int,
        badgeVersion: Long,
        lastMessage: Message2
    ): Conversation? {
        val conversation = Conversation().apply {
            this.conversationId = conversationId
            this.conversationShortId = conversationShortId
            this.conversationType = conversationType
            inboxType = inbox
            updatedTime = createdAt
            isWaitingInfo = true
        }
        return conversation.takeIf {
            ConversationUpdater.updateConversation(clientContext, conversation, lastMessage, badgeVersion, badgeCount, TAG, "", true)
        }
    }
}
