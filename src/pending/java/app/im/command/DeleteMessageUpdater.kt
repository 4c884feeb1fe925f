/*
 * Removes a locally stored message after a server delete, then repairs its conversation's unread
 * count, last shown message and mention list. Commands and status messages both reduce to a
 * message id and an optional read badge count, which feed deleteLocalMessage. Messages that
 * reference the deleted one are set to DELETED, and the conversation is saved when something
 * changed. The message update and conversation change type 2 are sent inline in merge mode and
 * posted to linkHandler otherwise.
 */
package app.im.command

import app.conversation.refmsg.UpdateRefMsgUseCase
import app.conversation4.MessageIdPayload
import app.conversation4.ReadBadgePayload
import app.conversation4.StatusMessage
import com.bytedance.im.core.internal.utils.computeUnreadCount
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 删除消息
 */
class DeleteMessageUpdater(
    private val clientContext: ClientContext,
    private val logId: String,
) : MessageUpdater, CommandUpdater {

    /**
     * Returns ENTITY_MISSING when the message, its conversation or the conversation's last shown
     * message is missing. Returns DB_ERROR when deleteByUuid fails, and Success otherwise.
     */
    private fun deleteLocalMessage(
        msgId: Long,
        readBadgeCountV2: Int,
    ): ApiResult {
        val serviceHolder = clientContext.storage.statsCollector.coreServices
        val mff = serviceHolder.heartbeatMode
        val tt = serviceHolder.transport

        // 1. 找到要删除的消息
        val delMsg = mff.findMessage(msgId)
        if (delMsg == null) {
            clientContext.taskQueue.warn(TAG, "local message not found")
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "local message not found")
        }

        val conversationId = delMsg.conversationId

        // 2. 找到消息对应的会话
        var conversation: Conversation? =
            clientContext.storage.conversationCache.findConversation(conversationId)

        if (null == conversation) {
            conversation = tt.findConversation(conversationId)
        }

        if (null == conversation || null == conversation.lastShowMessage) {
            clientContext.taskQueue.warn(TAG, "local conversation not found")
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "local conversation not found")
        }

        // 3. 更新会话
        val preLastMessage = conversation.lastShowMessage
        // The flag is set on the same object that messageStore.updateMessage receives later.
        delMsg.setDeleted(1)
        val updated = mff.deleteByUuid(delMsg.uuid)

        var needUpdateConversation = false

        // Only unread messages affect the count. Example: with readIndex 10, deleting a message at
        // index 12 triggers a recount. At index 8 the message was already read, so the count is
        // kept.
        if (delMsg.getIndex() >= conversation.readIndex) {
            // 删除消息的index不小于会话已读index，才需要更新会话未读数
            if (readBadgeCountV2 > 0) {
                conversation.readBadgeCount = readBadgeCountV2
            }
            val unreadCount = computeUnreadCount(conversation, clientContext, "delete_msg_cmd", logId)

            // The conversation needs saving only if the recount actually changed the number.
            needUpdateConversation = unreadCount != conversation.unreadCount
            conversation.unreadCount = unreadCount
        }
        if (updated) {
            var lastShowMessage: Message2? = null
            // When the deleted message was the one shown, the next last shown message is reloaded
            // from the store, and that result may be null. Otherwise only the message's mention
            // entry, if it has one, is dropped.
            if (preLastMessage?.uuid == delMsg.uuid) {
                // 更新会话的lastMessage
                conversation.clearLastShowMessage()
                lastShowMessage = mff.findLastShowMessage(conversationId)
                conversation.lastShowMessage = lastShowMessage
                needUpdateConversation = true
            } else {
                if (conversation.removeMentionMessage(delMsg.uuid)) {
                    needUpdateConversation = true
                }
            }
        }


        // This runs synchronously and before the delete result is checked, so referencing messages
        // become DELETED even when deleteByUuid failed. The conversation save below likewise does
        // not depend on that result.
        UpdateRefMsgUseCase.updateRefMsgListStatus(
            clientContext,
            "ref_$msgId",
            status = MessageStatus.DELETED
        )
        if (needUpdateConversation) {
            tt.updateConversation(conversation)
        }
        if (updated) {
            clientContext.taskQueue.info(TAG, "delete msg successful")
            if (clientContext.options.mergeOptions.isEnabled) {
                // 4. 更新消息
                clientContext.storage.messageStore.updateMessage(delMsg)

                // 5. 需要的话，通知会话刷新
                if (needUpdateConversation) {
                    clientContext.storage.eventBus.dispatchConversation(
                        conversation,
                        2
                    )
                }
            } else {
                clientContext.storage.linkHandler.post(Runnable {
                    // 4. 更新消息
                    clientContext.storage.messageStore.updateMessage(delMsg)

                    // 5. 需要的话，通知会话刷新
                    if (needUpdateConversation) {
                        clientContext.storage.eventBus.dispatchConversation(
                            conversation,
                            2
                        )
                    }
                })
            }
        } else {
            clientContext.taskQueue.warn(TAG, "delete msg failed")
            return ApiResult.Error(ErrorCode.DB_ERROR, "delete msg failed")
        }
        return ApiResult.Success()
    }

    override fun update(messageBody: MessageBody, cmdMsg: CommandPayload): ApiResult {
        clientContext.taskQueue.info(TAG, "delete message")
        return deleteLocalMessage(cmdMsg.messageId, cmdMsg.readBadgeCountV2)
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int,
    ): ApiResult {
        clientContext.taskQueue.info(TAG, "delete message from StatusMessage")
        try {
            // Decode entity -> msgId
            val msgId = MessageIdPayload.ADAPTER.decode(statusMessage.entity).message_id ?: 0L

            // Decode value -> readBadgeCountV2
            val readBadgeCountV2 =
                statusMessage.value?.let { ReadBadgePayload.ADAPTER.decode(it) }?.read_badge_count
                    ?: 0

            return deleteLocalMessage(msgId, readBadgeCountV2)
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode deleteMsg StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    companion object {
        private const val TAG = "DeleteMessageUpdater"
    }
}
