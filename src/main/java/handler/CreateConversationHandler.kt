package handler

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * A received message's conversation that the client holds nowhere yet: written to the conversation table and
 * kept in memory, with the server's badge (when given) as its unread count; null when the table does not take it.
 */
object CreateConversationHandler {
    fun create(
        clientContext: ClientContext,
        inboxType: Int,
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
            this.inboxType = inboxType
            updatedTime = createdAt
            if (badgeCount >= 0) unreadCount = badgeCount.toLong()
        }
        if (!clientContext.storage.statsCollector.coreServices.transport.insertOrUpdateConversation(conversation, false)) {
            clientContext.taskQueue.warn("CreateConversationHandler", "conversation $conversationId of ${lastMessage.uuid} not saved, badge version $badgeVersion")
            return null
        }
        clientContext.storage.eventBus.insertConversation(conversation)
        return conversation
    }
}
