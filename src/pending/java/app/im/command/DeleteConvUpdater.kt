/*
 * Either deletes a conversation locally or only trims its history, depending on how the requested
 * minimum index compares with the local last message index. Both the command payload and a status
 * message (entity plus value, with missing fields defaulted) feed deleteConversation. A full
 * delete either marks the conversation deleted with its read state cleared or removes it outright.
 * It then posts an update event and drops the conversation from the inbox cache. A trim raises the
 * stored min index, recomputes unread counts, saves the conversation and notifies listeners.
 */
package app.im.command

import com.bytedance.im.core.internal.utils.computeUnreadCount
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import app.conversation4.DeleteConversationEntity
import app.conversation4.DeleteConversationValue
import app.conversation4.StatusMessage
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

class DeleteConvUpdater(
    private val clientContext: ClientContext,
    private val logId: String
) : CommandUpdater, MessageUpdater {
    /**
     * Dispatches the given conversation to the event bus; only the trim path calls this.
     */
    private fun notifyConversation(conversation: Conversation) {
        clientContext.storage.eventBus.dispatchConversation(conversation, 2)
    }

    private fun deleteConversation(
        conversationId: String,
        minIndex: Long,
        readBadgeCountV2: Int
    ): ApiResult {
        val services = clientContext.storage.statsCollector.coreServices
        // Nothing changes when the conversation is not in local storage; the caller gets
        // ENTITY_MISSING.
        val cache = services.transport.findConversation(conversationId)
        if (cache == null) {
            clientContext.taskQueue.debug(tag = "DeleteConvUpdater", msg = "deleteConversation but null, cid:$conversationId")
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "deleteConversation but null, cid:$conversationId")
        }
        clientContext.taskQueue.info(
            tag = "DeleteConvUpdater",
            msg = "deleteConversation cmd, cid:$conversationId, localMaxIndex:${cache.lastMessageIndex}, minIndex:$minIndex"
        )
        // A full delete happens when minIndex is at most 10000 or the local last index does not
        // exceed it. For example, minIndex 500 deletes, and minIndex 20000 with local last index
        // 15000 deletes. With minIndex 20000 and local last index 25000, the conversation is
        // trimmed instead.
        if (minIndex <= 10000L || cache.lastMessageIndex <= minIndex) {
            clientContext.taskQueue.info(tag = "DeleteConvUpdater", msg = "deleteConversation, cid:$conversationId")
            // Mark-delete applies only to non-stranger conversations with the config enabled;
            // strangers, and any conversation when the config is off, are removed outright.
            val isRemoveSuccess: Boolean = if (!cache.isStranger && clientContext.options.markDeleteConfig.isConversationMarkDelete()) {
                // Read state is cleared on the cached object before it is handed to
                // markConversationDeleted, so the badge and read index match the last message.
                cache.apply {
                    readBadgeCount = cache.badgeCount
                    readIndex = lastMessageIndex
                    fakeUnreadCount = 0
                    unreadCount = 0
                }
                services.transport.markConversationDeleted(cache)
                val lastMessageIndex = cache.lastMessageIndex
                // The success flag for this branch comes from this call, which uses the local last
                // index as the deletion floor.
                services.transport.markDeletedWithIndex(
                    conversationId = conversationId,
                    minIndex = lastMessageIndex,
                    operationTime = 0
                )
            } else {
                services.transport.removeConversation(conversationId)
            }
            // A DB failure returns DB_ERROR before any event is posted or the inbox cache is
            // touched.
            if (!isRemoveSuccess) {
                return ApiResult.Error(ErrorCode.DB_ERROR, "Unable to delete conversation from DB $conversationId")
            }
            clientContext.storage.linkHandler.post {
                clientContext.storage.eventBus.updateConversation(cache)
            }
            clientContext.storage.cacheManager.removeConversationFromInbox(cache.inboxType, conversationId)
        } else {
            clientContext.taskQueue.info(
                tag = "DeleteConvUpdater",
                msg = "deleteConversation but index illegal, cid:$conversationId, localMaxIndex:${cache.lastMessageIndex}, maxIndex:$minIndex"
            )
            // Local fields change only when updateMinIndex reports success; otherwise the method
            // still returns Success with nothing modified.
            if (services.heartbeatMode.updateMinIndex(conversationId, minIndex)) {
                cache.minIndex = minIndex
                // A zero read badge count, which is also what a status message without one decodes
                // to, leaves the current value.
                if (readBadgeCountV2 > 0) {
                    cache.readBadgeCount = readBadgeCountV2
                }
                // Recomputed on the cache object after its minIndex and readBadgeCount were
                // assigned.
                cache.unreadCount =
                    cache.computeUnreadCount(clientContext, "delete_conv_cmd", logId)
                cache.hasMore = true
                if (clientContext.options.featureFlags.kvCacheConfig.enableConvKvCache) {
                    clientContext.storage.conversationInfo.hasConversationKey(conversationId, "conv_history_cursor")
                } else {
                    services.heartbeat.removeKey(conversationId, "conv_history_cursor")
                }
                services.transport.updateConversation(cache)
                // If the conversation cache holds its own instance, the new index, badge and
                // unread values are copied onto it and listeners get that instance; otherwise the
                // stored object is dispatched.
                val cloneConversation = clientContext.storage.conversationCache.getConversation(conversationId)
                val conversationInModel: Conversation = if (cloneConversation == null) {
                    cache
                } else {
                    cloneConversation.minIndex = cache.minIndex
                    cloneConversation.setMinIndexV2(cache.minIndexV2)
                    cloneConversation.updateBadgeCount(cache.badgeCount, cache.badgeVersion)
                    cloneConversation.readBadgeCount = cache.readBadgeCount
                    cloneConversation.unreadCount = cache.unreadCount
                    cloneConversation
                }
                // With the inbox cache enabled, the notification is dispatched on the current
                // thread; otherwise it is posted to linkHandler.
                if (clientContext.options.featureFlags.isInboxCacheEnabled()) {
                    notifyConversation(conversationInModel)
                } else {
                    clientContext.storage.linkHandler.post {
                        notifyConversation(conversationInModel)
                    }
                }
            }
        }
        return ApiResult.Success()
    }

    override fun update(
        messageBody: MessageBody,
        cmdMsg: CommandPayload
    ): ApiResult {
        clientContext.taskQueue.info(tag = "DeleteConvUpdater", msg = "delete conversation")
        return deleteConversation(cmdMsg.conversationId, cmdMsg.conversationMinIndex, cmdMsg.readBadgeCountV2)
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info(tag = "DeleteConvUpdater", msg = "delete conversation from StatusMessage")
        return try {
            val entity = DeleteConversationEntity.ADAPTER.decode(statusMessage.entity)
            val value = DeleteConversationValue.ADAPTER.decode(statusMessage.value)
            deleteConversation(
                conversationId = entity.conversation_id ?: "",
                minIndex = value.conversation_min_index ?: 0L,
                readBadgeCountV2 = value.read_badge_count ?: 0
            )
        } catch (e: Exception) {
            clientContext.taskQueue.error(tag = "DeleteConvUpdater", msg = "decode deleteConv StatusMessage", tr = e)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
