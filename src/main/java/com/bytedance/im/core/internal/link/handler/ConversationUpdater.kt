package com.bytedance.im.core.internal.link.handler

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * A conversation brought up to a message it holds: the first page repair, the completeness check's
 * local repair and the receive buffer call it with the conversation's newest message.
 */
object ConversationUpdater {
    private const val TAG = "ConversationUpdater"

    /**
     * [message] becomes [conversation]'s last shown message unless the one shown is newer (a higher
     * index), and the conversation row is stored; [badgeCount] is taken as its unread count when
     * not negative. [calledFrom] and [logId] name the caller in the log; [isNewMessage] says the
     * message was just received. Whether the row was stored.
     */
    @JvmStatic
    fun updateConversation(
        clientContext: ClientContext,
        conversation: Conversation,
        message: Message2,
        badgeVersion: Long,
        badgeCount: Int,
        calledFrom: String,
        logId: String,
        isNewMessage: Boolean
    ): Boolean {
        if (conversation.lastShowMessageUuid.isNullOrEmpty() || conversation.lastMessageIndex <= message.index) {
            conversation.lastShowMessage = message
            conversation.lastShowMessageUuid = message.uuid
            conversation.lastMessageIndex = message.index
            conversation.updatedTime = maxOf(conversation.updatedTime, message.createdAt)
        }
        if (badgeCount >= 0) conversation.unreadCount = badgeCount.toLong()
        val saved = clientContext.storage.statsCollector.coreServices.transport.insertOrUpdateConversation(conversation, false)
        clientContext.taskQueue.info(
            TAG,
            "$calledFrom: conv ${conversation.conversationId} last msg ${conversation.lastShowMessageUuid} (new $isNewMessage, badge $badgeCount/$badgeVersion, log $logId) saved $saved"
        )
        return saved
    }
}
