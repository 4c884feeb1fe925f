package handler

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * A received message on its conversation: a message at or past the last index becomes the last shown message
 * (its index and time the conversation's), the server's badge (when given) the unread count; the conversation is
 * saved and handed to the conversation store, which tells its listeners.
 */
object UpdateConversationHandler {
    fun handle(
        clientContext: ClientContext,
        conversation: Conversation,
        message: Message2,
        badgeVersion: Long,
        badgeCount: Int,
        calledFrom: String,
        logId: String,
        isNewMessage: Boolean
    ) {
        if (conversation.lastShowMessage == null || conversation.lastMessageIndex <= message.index) {
            conversation.lastShowMessage = message
            conversation.lastMessageIndex = message.index
            conversation.updatedTime = message.createdAt
        }
        if (badgeCount >= 0) {
            conversation.unreadCount = badgeCount.toLong()
        }
        clientContext.storage.statsCollector.coreServices.transport.insertOrUpdateConversation(conversation, false)
        clientContext.storage.eventBus.dispatchConversation(conversation, 2)
        clientContext.taskQueue.info(
            "UpdateConversationHandler",
            "$calledFrom: ${conversation.conversationId} by ${message.uuid} (new $isNewMessage, badge $badgeCount v$badgeVersion, log $logId)"
        )
    }
}
