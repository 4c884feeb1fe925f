/*
 * Applies group membership changes to a local conversation from command updates or decoded status
 * messages, both routed to updateMembers. Removed members are deleted from member storage, and the
 * conversation's member count is lowered. If the current user (config.uid) is among them,
 * member-left and removal notifications follow. When groupLeaveEnabled is also set, the
 * conversation is deleted or mark-deleted as well. Otherwise the inbox cache is refreshed or
 * cleared depending on whether members are stored and on merge mode.
 */
package app.im.command

import android.text.TextUtils
import app.conversation4.StatusMessage
import app.conversation4.UpdateConversationParticipantEntity
import app.conversation4.UpdateConversationParticipantValue
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 会话离开/进群处理类
 */
class GroupMemberUpdater(private val clientContext: ClientContext) : MessageUpdater,
    CommandUpdater {

    /**
     * 移除会话成员
     */
    private fun removeMembersFromConversation(
        conversationId: String,
        removedMembers: List<Long>?,
        leftConversation: Boolean,
    ): Conversation? {

        // Returns null for an empty id or an unknown conversation. With no removed members, the
        // loaded conversation is returned unchanged.
        var conversation: Conversation? = null
        if (!TextUtils.isEmpty(conversationId)) {
            val serviceImpl = clientContext.storage.statsCollector.coreServices
            val dao = serviceImpl.transport
            conversation = dao.findConversation(conversationId)
            if (removedMembers != null && !removedMembers.isEmpty()) {
                // cnt is subtracted from memberCount and clamped at 0: memberCount 2 with cnt 3
                // gives 0. Nothing is saved when cnt is 0 or the conversation is missing.
                val cnt = serviceImpl.uploadPolicy.removeMembers(
                    conversationId,
                    removedMembers
                )
                if (conversation != null && cnt > 0) {
                    conversation.memberCount = Math.max(0, conversation.memberCount - cnt)
                    if (leftConversation) {
                        conversation.setIsMember(false)
                    }
                    dao.updateConversation(conversation)
                }
            }
        }
        return conversation
    }

    /**
     * Compares against the logged-in uid from config. A null list counts as not removed.
     */
    private fun isSelfRemoved(removedMembers: List<Long>?): Boolean {
        return removedMembers != null && removedMembers.contains(clientContext.config.uid)
    }

    private fun notifyConversationRemoved(conversation: Conversation?) {
        if (conversation == null) {
            return
        }
        val serviceImpl = clientContext.storage.statsCollector.coreServices
        // Store cleanup depends on groupLeaveEnabled, but the removal notification below is posted
        // either way.
        if (clientContext.options.groupLeaveEnabled) {
            if (clientContext.options.markDeleteConfig.isConversationMarkDelete) {
                serviceImpl.transport.clearMarkDelete(conversation.conversationId)
                serviceImpl.transport.markDeleteBefore(
                    conversation.conversationId,
                    conversation.getLastMessageIndex(),
                    0
                )
            } else {
                serviceImpl.transport.deleteConversation(conversation.conversationId)
            }
        }
        clientContext.storage.linkHandler.post(Runnable {
            clientContext.storage.eventBus.notifyRemoved(conversation)
        })
    }

    private fun notifyMemberLeft(conversation: Conversation?) {
        if (conversation == null) {
            return
        }
        // Change type 4 is dispatched inline in merge mode and posted to linkHandler otherwise.
        if (clientContext.options.mergeOptions.isEnabled) {
            clientContext.storage.eventBus.dispatchConversation(
                conversation,
                4
            )
        } else {
            clientContext.storage.linkHandler.post(Runnable {
                clientContext.storage.eventBus.dispatchConversation(
                    conversation,
                    4
                )
            })
        }
    }

    /**
     * 更新成员
     */
    private fun updateMembers(
        conversationId: String,
        removedMembers: List<Long>?,
        addedMembers: List<Long>?,
        inboxType: Int,
        messageBody: MessageBody,
    ): ApiResult {
        // 清除移除的成员
        val leftConversation = isSelfRemoved(removedMembers)
        val conversation =
            removeMembersFromConversation(conversationId, removedMembers, leftConversation)
        if (conversation == null) {
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "conversation not found")
        }
        // 把自己移除了则删除会话列表/或者标记会话已删除。
        if (leftConversation) {
            // The member-left dispatch is issued before the removal notification is posted. Both
            // receive the conversation object that was already updated above.
            notifyMemberLeft(conversation)
            notifyConversationRemoved(conversation)
        } else {
            updateInbox(conversationId, inboxType, addedMembers, messageBody)
            // merged模式不需要在这里更新
            if (!clientContext.options.mergeOptions.isEnabled) {
                clientContext.storage.messageStore.updateConversation(conversation)
            }
        }
        return ApiResult.Success()
    }

    private fun updateInbox(
        conversationId: String,
        inboxType: Int,
        addedMembers: List<Long>?,
        messageBody: MessageBody,
    ) {
        // 更新会话列表
        val serviceImpl = clientContext.storage.statsCollector.coreServices
        val storage = serviceImpl.storage
        val members = storage.findMembers(conversationId)
        // Merge mode inverts the member check: stored members clear the cached inbox, and no
        // stored members update it. Outside merge mode, stored members update the inbox. Without
        // stored members, the inbox is updated only when addMemberEnabled is set and the current
        // user is in the added list.
        if (clientContext.options.mergeOptions.isEnabled) {
            if (members != null) {
                clientContext.storage.cacheManager.clearInbox(conversationId)
            } else {
                clientContext.storage.cacheManager.updateInbox(inboxType, messageBody)
            }
        } else {
            if (members != null) {
                clientContext.storage.cacheManager.updateInbox(inboxType, messageBody)
            } else if (clientContext.options.addMemberEnabled && addedMembers != null && addedMembers.contains(
                    clientContext.config.uid
                )
            ) {
                // 被加入到会话
                clientContext.storage.cacheManager.updateInbox(inboxType, messageBody)
            }
        }
    }

    /**
     * inboxType comes from the command here, while handleStatusMessage uses the caller's inboxType
     * argument.
     */
    override fun update(messageBody: MessageBody, cmdMsg: CommandPayload): ApiResult {
        clientContext.taskQueue.info(TAG, "update group member")
        return updateMembers(
            cmdMsg.conversationId,
            cmdMsg.removedParticipants,
            cmdMsg.addedParticipants,
            cmdMsg.inboxType,
            messageBody
        )
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int,
    ): ApiResult {
        clientContext.taskQueue.info(TAG, "update group member from StatusMessage")
        try {
            // Decode entity -> conversationId
            val conversationId =
                UpdateConversationParticipantEntity.ADAPTER.decode(statusMessage.entity)
                    .conversation_id ?: ""

            // Decode value -> Participant Info
            val valueParticipant = UpdateConversationParticipantValue.ADAPTER
                .decode(statusMessage.value)

            return updateMembers(
                conversationId,
                valueParticipant.removed_participant,
                valueParticipant.added_participant,
                inboxType,
                messageBody
            )
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode updateConvParticipant StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    companion object {
        private const val TAG = "GroupMemberUpdater"
    }
}
