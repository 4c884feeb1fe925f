/*
 * Handles a conversation being disbanded on the server by deleting it locally or marking it
 * dissolved. Command bodies find the conversation by conversation_id and status messages find it
 * by short id; both then go to disbandConversation. With disbandEnabled, the conversation is
 * either mark-deleted or deleted outright, and a disband notification is posted on success.
 * Otherwise it is dissolved and an update notification is posted. Whenever a conversation is
 * found, its inbox cache entry is removed and Success is returned.
 */
package app.im.command

import app.conversation4.ConversationShortIdPayload
import app.conversation4.StatusMessage
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 解散会话消息处理
 */
class DisbandConversationUpdater(
    private val clientContext: ClientContext,
) : MessageUpdater, CommandProcessor {

    /**
     * Only a null conversation yields an error. Failed store calls just skip the notification.
     */
    private fun disbandConversation(conversation: Conversation?): ApiResult {
        clientContext.taskQueue.info(TAG, "deleteConversation $conversation")
        val dao = clientContext.storage.statsCollector.coreServices.transport

        if (conversation == null) {
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
        }

        if (clientContext.options.disbandEnabled) {
            var disbandFinish = false
            if (clientContext.options.markDeleteConfig.isConversationMarkDelete) {
                // Everything up to the last message index is treated as read before the
                // mark-delete, so no unread badge remains.
                conversation.readBadgeCount = conversation.badgeCount
                conversation.readIndex = conversation.lastMessageIndex
                conversation.fakeUnreadCount = 0
                conversation.unreadCount = 0
                dao.resetUnread(conversation)
                disbandFinish =
                    dao.markDeleteBefore(conversation.conversationId, conversation.lastMessageIndex, 0)
            } else {
                disbandFinish = dao.deleteConversation(conversation.conversationId)
            }
            if (disbandFinish) {
                clientContext.taskQueue.info(TAG, "deleteConversation success, notify")
                // The notification is posted to linkHandler rather than sent inline, and only when
                // the store call succeeded.
                clientContext.storage.linkHandler.post(Runnable {
                    clientContext.storage.eventBus.notifyDisbanded(conversation)
                })
            }
        } else {
            if (dao.dissolveConversation(conversation.conversationId)) {
                clientContext.taskQueue.info(TAG, "dissolveConversation success, notify")
                // status is changed on the in-memory object only after the store reports that the
                // dissolve succeeded. The posted update therefore carries the new value.
                conversation.status = 1
                clientContext.storage.linkHandler.post(Runnable {
                    clientContext.storage.eventBus.notifyUpdated(conversation)
                })
            }
        }
        // This runs on every branch, including when the store calls failed.
        clientContext.storage.cacheManager.removeInbox(
            conversation.inboxType,
            conversation.conversationId ?: ""
        )
        return ApiResult.Success()
    }

    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info(TAG, "disband conversation")
        val dao = clientContext.storage.statsCollector.coreServices.transport
        val conversation = dao.findConversation(messageBody.conversation_id)
        return disbandConversation(conversation)
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int,
    ): ApiResult {
        clientContext.taskQueue.info(TAG, "disband conversation from statusMessage")
        try {
            // Decode entity -> shortId
            val shortId = ConversationShortIdPayload.ADAPTER.decode(statusMessage.entity)
                .conversation_short_id ?: 0L
            clientContext.taskQueue.info(TAG, "shortId $shortId")
            val dao = clientContext.storage.statsCollector.coreServices.transport
            val conversation = dao.findByShortId(shortId)
            return disbandConversation(conversation)
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode deleteConversation StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    companion object {
        private const val TAG = "DisbandConvUpdater"
    }
}
