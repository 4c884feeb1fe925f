package app.im.command

import android.text.TextUtils
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.UpdateReason
import com.bytedance.im.core.internal.utils.computeUnreadCount
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import com.bytedance.im.core.proto.MessageBody
import app.conversation.refmsg.UpdateRefMsgUseCase
import app.conversation4.StatusMessage
import app.conversation4.UpdateMessageExtEntity
import app.conversation4.UpdateMessageExtValue

/**
 * 消息扩展字段更新处理器
 * 
 * 负责处理消息 ext 字段更新
 */
class MessageExtUpdater(
    private val clientContext: ClientContext
) : MessageUpdater, CommandProcessor {
    
    companion object {
        private const val TAG = "MessageExtUpdater"
    }
    
    /**
     * 检查 ext 中是否包含指定值
     */
    private fun matchesExtValue(
        extensions: Map<String, String>,
        key: String,
        targetValue: String
    ): Boolean {
        return if (extensions.hasExt(key)) {
            val raw = extensions[key]
            !TextUtils.isEmpty(raw) && raw!!.contains(targetValue)
        } else {
            false
        }
    }
    
    /**
     * 从扩展字段中提取客户端消息 ID
     */
    private fun extractClientMessageId(
        extensions: Map<String, String>?
    ): String {
        return if (extensions != null && extensions.containsKey("s:client_message_id")
            && !TextUtils.isEmpty(extensions["s:client_message_id"])
        ) {
            extensions["s:client_message_id"] ?: ""
        } else {
            ""
        }
    }
    
    /**
     * 从本地数据库中查找目标消息
     * 
     * 查找策略：
     * 1. 优先通过扩展字段中的 server_message_id 查找，仅当传入版本比本地消息版本新时采用
     * 2. 否则 clientMessageId 非空时通过 clientMessageId 查找
     * 3. 否则通过 serverMessageId 查找
     * 
     * @return 找到的消息，若未找到则返回 null
     */
    private fun findLocalMessage(
        serverMessageId: Long,
        version: Long,
        clientMessageId: String,
        extensions: Map<String, String>?
    ): Message2? {
        val services = clientContext.storage.statsCollector.coreServices
        
        // 优先通过 extensions 中的 server_message_id 查找
        var targetMessage: Message2? = if (extensions != null
            && extensions.containsKey("s:server_message_id")
            && !TextUtils.isEmpty(extensions["s:server_message_id"])
        ) {
            val uid = extensions["s:server_message_id"]
            val serverId: Long? = if (uid != null) java.lang.Long.valueOf(uid.toLong()) else null
            val msg = if (serverId != null)
                services.heartbeatMode.getMessageByServerId(serverId)
            else
                null
            // 仅当传入版本比本地消息版本新时才采用
            if (msg != null && version > msg.version) msg else null
        } else {
            null
        }
        
        // 未找到时：通过 serverMessageId 或 clientMessageId 查找
        if (targetMessage == null && TextUtils.isEmpty(clientMessageId)) {
            targetMessage = services.heartbeatMode
                .getMessageByServerId(serverMessageId)
        } else if (targetMessage == null) {
            targetMessage = services.heartbeatMode
                .getMessageByUuid(clientMessageId)
        }
        
        return targetMessage
    }
    
    /**
     * 通知消息 ext 更新，并触发会话更新通知
     */
    private fun persistExtUpdate(
        targetMessage: Message2,
        oldExt: Map<String, String>?,
        clientContext: ClientContext,
        shouldInvisible: Boolean,
        updateConversation: Boolean,
        fIsRecallMentionMsg: Boolean,
        conversation: Conversation
    ) {
        // 1.通知消息更新
        val chgMsgs = listOf(targetMessage)
        val ext: MutableMap<String, Map<String, String>> = HashMap()
        if (oldExt != null) {
            ext[targetMessage.msgId.toString()] = oldExt
        }
        clientContext.storage.messageStore
            .onUpdateMessages(
                UpdateReason("update message"), chgMsgs, ext, -1
            )

        if (shouldInvisible) {
            // 消息不可见时通知删除
            clientContext.storage.messageStore.onDeleteMessage(targetMessage)
        }

        // 2.通知到ui层
        if (updateConversation || fIsRecallMentionMsg || shouldInvisible) {
            clientContext.storage.eventBus
                .dispatchConversation(conversation, 2)
        }
    }
    
    /**
     * 应用消息扩展字段更新
     * 
     * @param extensions 更新的扩展字段
     * @param targetMessage 目标消息
     * @param version 扩展字段版本号
     * @param messageBody 命令包（用于读取 ttl 等字段）
     * @return 更新结果
     */
    private fun applyExtUpdate(
        extensions: Map<String, String>,
        targetMessage: Message2?,
        version: Long,
        messageBody: MessageBody
    ): ApiResult {
        try {
            val services = clientContext.storage.statsCollector.coreServices
            
            var shouldInvisible = false
            if (targetMessage != null) {
                val oldExt = targetMessage.ext
                // 检查版本号，只有新版本才更新
                if (version > targetMessage.version) {
                    targetMessage.ext = extensions
                    targetMessage.version = version

                    // 只在 payload 中有 ttl 且大于 0 时，才尝试修改 ttl
                    val payloadTtl = messageBody.ttl
                    if (payloadTtl != null && payloadTtl > 0) {
                        val localTtl = targetMessage.ttl
                        if (localTtl <= 0 || localTtl > payloadTtl) {
                            targetMessage.ttl = payloadTtl
                        }
                    }
                }
                // svrStatus 为 0 时，根据 status 与 s:visible / s:invisible 判断当前用户是否不可见
                if (targetMessage.svrStatus == 0) {
                    val uidForSvr = "" + clientContext.config.uid
                    val messageType = messageBody.status
                    if (messageType == null) {
                        shouldInvisible = true
                    } else {
                        when (messageType) {
                            0 -> {
                                shouldInvisible =
                                    if (extensions.hasExt("s:visible")) {
                                        !matchesExtValue(extensions, "s:visible", uidForSvr)
                                    } else {
                                        matchesExtValue(extensions, "s:invisible", uidForSvr)
                                    }
                            }

                            else -> {
                                shouldInvisible = true
                            }
                        }
                    }

                    if (shouldInvisible && targetMessage.svrStatus == 0) {
                        targetMessage.svrStatus = 1
                    }
                }

                if (services.heartbeatMode.updateMessage(targetMessage)) {
                    // 更新会话
                    updateConversationVisibility(
                        clientContext, targetMessage, oldExt, shouldInvisible
                    )
                }
            }
            val isRecallMentionMsg = "1" == extensions["s:is_recalled"]
                || "true" == extensions["s:recalled"]
            if (isRecallMentionMsg) {
                UpdateRefMsgUseCase.updateRefMsgListStatus(
                    clientContext, "ref_" + extensions["s:server_message_id"], MessageStatus.RECALLED
                )
            } else if (shouldInvisible) {
                UpdateRefMsgUseCase.updateRefMsgListStatus(
                    clientContext, "ref_" + extensions["s:server_message_id"], MessageStatus.DELETED
                )
            }
            return ApiResult.Success()
        } catch (e: Exception) {
            clientContext.taskQueue.error("handle update", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
    
    /**
     * 更新会话可见性
     */
    private fun updateConversationVisibility(
        clientContext: ClientContext,
        targetMessage: Message2,
        oldExt: Map<String, String>?,
        shouldInvisible: Boolean
    ) {
        val services = clientContext.storage.statsCollector.coreServices
        
        // 目标消息被撤回且含 mention 时，处理对应的 mention 记录
        val isRecallMentionMsg = targetMessage.isRecalled
            && targetMessage.mentionIds != null
            && targetMessage.mentionIds!!.isNotEmpty()
        val fIsRecallMentionMsg = if (isRecallMentionMsg) {
            services.networkMonitor.removeMentionMessage(targetMessage.uuid)
        } else {
            false
        }
        
        // 获取conversation
        val conv = services.transport
            .getConversation(targetMessage.conversationId)
        // 更新conversationList
        if (conv != null && conv.lastShowMessage != null) {
            // 重新计算未读数
            var recheckUnread = false
            val unreadCount = computeUnreadCount(
                conv, clientContext, "update_msg_visibility",
                "local", false, null
            )
            if (unreadCount != conv.unreadCount) {
                recheckUnread = true
            }
            conv.unreadCount = unreadCount

            // 更新最后一条展示消息
            if (targetMessage.uuid == conv.lastShowMessage?.uuid) {
                recheckUnread = true
                conv.lastShowMessage = targetMessage
            }

            services.transport.updateConversation(conv)
            persistExtUpdate(
                targetMessage, oldExt, clientContext,
                shouldInvisible, recheckUnread, fIsRecallMentionMsg, conv
            )
        }
    }
    
    // ========== CommandProcessor 接口实现 ==========
    
    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info("MessageExtUpdater", "update message ext")

        // 获取消息相关信息
        val ext = messageBody.ext
        val clientMessageId = extractClientMessageId(ext)
        val serverMessageId = messageBody.server_message_id.toLong()
        val version = messageBody.version.toLong()

        // 查找目标消息
        val targetMessage = findLocalMessage(
            serverMessageId, version,
            clientMessageId, ext
        )
        
        return applyExtUpdate(ext, targetMessage, version, messageBody)
    }
    
    // ========== MessageUpdater 接口实现 ==========

    /**
     * 处理 updateMessageExt 的 StatusMessage
     */
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info("MessageExtUpdater", "update message ext from StatusMessage")
        try {
            val updateMessageExtEntity = UpdateMessageExtEntity.ADAPTER.decode(statusMessage.entity)
            val updateMessageExtValue = UpdateMessageExtValue.ADAPTER.decode(statusMessage.value)

            val extensions = updateMessageExtValue.extensions
            val clientMessageId = extractClientMessageId(extensions)
            val serverMessageId = updateMessageExtEntity.server_message_id 
            val version = statusMessage.version

            val targetMessage = findLocalMessage(
                serverMessageId, version,
                clientMessageId, extensions
            )
            if (targetMessage == null) {
                return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Message not found")
            }
            val extensionMap = updateMessageExtValue.extensions.toMutableMap()
            return applyExtUpdate(
                extensionMap, targetMessage, statusMessage.version ?: 0L,
                messageBody
            )
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode updateMessageExt StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
