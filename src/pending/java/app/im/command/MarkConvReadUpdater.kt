package app.im.command

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.computeUnreadCount
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.MessageBody
import statusmessage.ConversationEntity
import statusmessage.ReadBadgeEntity
import app.conversation4.StatusMessage

/**
 * 标记会话已读处理器
 *
 * 支持从 StatusMessage 处理已读信息
 */
class MarkConvReadUpdater(
    private val clientContext: ClientContext,
    private val logId: String
) : MessageUpdater, CommandUpdater {
    
    companion object {
        private const val TAG = "MarkConvReadUpdater"
    }
    
    override fun update(messageBody: MessageBody, cmdMsg: CommandPayload): ApiResult {
        clientContext.taskQueue.info(TAG, "mark convo read")
        val conv = clientContext.storage.statsCollector.coreServices.transport
            .queryConversation(cmdMsg.conversationId, false)
            ?: return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
        
        return updateReadState(conv, cmdMsg.readIndex, cmdMsg.readBadgeCountV2)
    }
    
    /**
     * 处理 markConvRead 的 StatusMessage
     * 从 StatusMessage 中提取会话信息并同步已读状态
     */
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info(TAG, "mark convo read from StatusMessage")
        
        try {
            // 1. 检查 statusMessage.entity 与 statusMessage.value 是否存在
            val entityBytes = statusMessage.entity
                ?: run {
                    clientContext.taskQueue.warn(TAG, "markConvRead StatusMessage with null entity")
                    return ApiResult.Error(
                        ErrorCode.MISSING_ENTITY_OR_VALUE,
                        "statusMessage.entity is null"
                    )
                }
            
            val valueBytes = statusMessage.value
                ?: run {
                    clientContext.taskQueue.warn(TAG, "markConvRead StatusMessage with null value")
                    return ApiResult.Error(
                        ErrorCode.MISSING_ENTITY_OR_VALUE,
                        "statusMessage.value is null"
                    )
                }
            
            // 2. 从 statusMessage.entity 中解析出 ConversationEntity
            val conversationEntity = ConversationEntity.ADAPTER.decode(entityBytes)
            val conversationShortId = conversationEntity.conversation_short_id ?: 0L
            
            // 3. 从 statusMessage.value 中解析出 ReadBadgeEntity
            val readBadgeEntity = ReadBadgeEntity.ADAPTER.decode(valueBytes)
            val readIndex = statusMessage.version ?: 0L
            val readBadgeCountV2 = readBadgeEntity.read_badge_count_v2 ?: 0
            
            // 4. 根据 conversationShortId 查询本地会话
            val conv = clientContext.storage.statsCollector.coreServices.transport
                .getConversationByShortId(conversationShortId)
                ?: return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
            
            // 5. 复用 updateReadState 逻辑处理已读状态
            return updateReadState(conv, readIndex, readBadgeCountV2)
            
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode markConvRead StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
    
    /**
     * 更新会话已读状态（复用逻辑）
     */
    private fun updateReadState(
        conv: Conversation,
        readIndex: Long,
        readBadgeCountV2: Int
    ): ApiResult {
        val services = clientContext.storage.statsCollector.coreServices
        
        // 检查已读位置是否有效
        if (readIndex <= conv.readIndex && conv.fakeUnreadCount == 0) {
            clientContext.taskQueue.info(
                TAG + "markConversationRead readIndex invalid, " +
                    "local:${conv.readIndex}, server:$readIndex"
            )
            return ApiResult.Success()
        }
        
        // 更新已读相关字段
        if (readBadgeCountV2 > 0) {
            conv.readBadgeCount = readBadgeCountV2
        }
        conv.readIndex = readIndex
        conv.fakeUnreadCount = 0
        
        // 重新计算未读数
        val unreadCount = computeUnreadCount(
            conv, clientContext, 
            "mark_read_cmd", logId,
            false, null
        )
        conv.unreadCount = if (unreadCount < 0) 0 else unreadCount
        
        // 处理 @ 信息
        val shouldClearAtInfo = unreadCount <= 0
        if (shouldClearAtInfo) {
            services.networkMonitor.clearMentions(conv.conversationId)
            conv.unreadSelfMentionedMessages = null
        } else {
            conv.unreadSelfMentionedMessages = 
                services.networkMonitor.getUnreadMentions(
                    conv.conversationId, readIndex
                )
        }
        
        // 更新本地会话
        val isUpdateSucceeded = services.transport.updateConversationRead(conv)
        if (isUpdateSucceeded) {
            services.heartbeatMode.markMessagesRead(conv.conversationId, readIndex)
        } else {
            return ApiResult.Error(ErrorCode.DB_ERROR, "updateConversationRead failed")
        }
        
        val shouldSyncDb = clientContext.options.markReadOption.isSyncUpdate()
        if (shouldSyncDb) {
            syncConversationRead(conv)
        } else {
            // 异步同步
            clientContext.storage.linkHandler.post(Runnable { 
                syncConversationRead(conv) 
            })
        }
        
        return ApiResult.Success()
    }
    
    /**
     * 同步会话已读状态到缓存中的会话并通知更新
     */
    private fun syncConversationRead(conv: Conversation) {
        val conversationTransport = clientContext.storage.conversationCache
        val local = conversationTransport.getCachedConversation(conv.conversationId) ?: return
        
        local.readIndex = conv.readIndex
        local.readIndexV2 = conv.readIndexV2
        local.readBadgeCount = conv.readBadgeCount
        local.updateBadgeCount(conv.badgeCount, conv.badgeVersion)
        local.fakeUnreadCount = conv.fakeUnreadCount
        
        // 重新计算本地未读数
        val localUnread = computeUnreadCount(
            local, clientContext, "mark_read_cmd", logId, 
            false, null
        )
        local.unreadCount = localUnread
        
        // 处理 @ 信息
        local.unreadSelfMentionedMessages = conv.unreadSelfMentionedMessages
        
        clientContext.storage.eventBus.dispatchConversation(local, 3)
    }
}
