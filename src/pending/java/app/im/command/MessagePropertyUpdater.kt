/*
 * Applies server-side updates to a stored message's extensions and property map, reached from
 * either a command message or a decoded status message. Each entry point takes the client message
 * id from the ext map, finds the local message, builds a property map with LocalPropertyUtils and
 * calls updateMessageProperty. That method applies the changes under version rules and writes the
 * message. Then saveAndNotify stores the extension change, fires a property-change notification,
 * and updates the conversation when the message is its last shown one. Failures become
 * CLIENT_ERROR; only the status path reports ENTITY_MISSING for an unknown message.
 */
package app.im.command

import android.text.TextUtils
import app.conversation4.StatusMessage
import app.conversation4.UpdateMessagePropertyEntity
import app.conversation4.UpdateMessagePropertyValue
import com.bytedance.im.core.internal.utils.LocalPropertyUtils
import com.bytedance.im.core.internal.utils.TraceSpan
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.LastMessageProperty
import com.bytedance.im.core.model.Message2
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody
import startup.metrics.EventLogger

/**
 * 处理消息属性更新的命令
 */
class MessagePropertyUpdater(
    private val clientContext: ClientContext
) : MessageUpdater, CommandProcessor {
    
    /** 从消息扩展字段中提取客户端消息ID */
    private fun extractClientMessageId(ext: Map<String, String>?): String {
        // Returns an empty string when ext is null, the key is absent or its value is empty; the
        // trailing elvis only satisfies the nullable map access.
        return if (ext != null && ext.containsKey("s:client_message_id") && 
                   !TextUtils.isEmpty(ext["s:client_message_id"])) {
            ext["s:client_message_id"] ?: ""
        } else {
            ""
        }
    }

    /**
     * 查找需要更新的本地消息
     * 支持通过服务器消息ID、客户端消息ID 或 UUID 查找
     */
    private fun findLocalMessage(
        serverMessageId: Long,
        version: Long,
        uuid: String,
        ext: Map<String, String>?
    ): Message2? {
        // The ext lookup runs only when ext carries a non-empty "s:server_message_id"; otherwise
        // the lookup goes straight to server id or uuid.
        var localMsg: Message2? = null

        // 只有在扩展字段包含服务器消息ID时才查询
        if (ext != null && ext.containsKey("s:server_message_id") && 
            !TextUtils.isEmpty(ext["s:server_message_id"])) {
            
            // A non-numeric ext server id makes toLong throw, and nothing here catches it. In
            // process, this call sits outside updateMessageProperty's try, so the exception
            // propagates to process's caller.
            val coreServices = clientContext.storage.statsCollector.coreServices
            
            // 首先通过扩展字段中的服务器消息ID查找
            val extServerId = ext["s:server_message_id"]?.toLong() ?: 0L
            localMsg = coreServices.heartbeatMode.findByServerId(extServerId)
            
            // 检查版本号，确保新消息版本更高
            if (localMsg != null && version > localMsg.version) {
                // 保持找到的 localMsg
            } else {
                // An equal or lower incoming version drops the match, so the fallback below runs.
                // For example, with a local version of 5, an incoming 5 is dropped here and an
                // incoming 6 is kept.
                localMsg = null
            }
        }
            
        // 如果通过扩展字段找不到，则通过其他方式查找
        if (localMsg == null) {
            val coreServices = clientContext.storage.statsCollector.coreServices
            // The uuid is the client message id from ext. When it is empty, the lookup uses the
            // server id; otherwise only the uuid is tried, with no fallback to the server id if
            // that misses.
            localMsg = if (TextUtils.isEmpty(uuid)) {
                coreServices.heartbeatMode.findByServerId(serverMessageId)
            } else {
                coreServices.heartbeatMode.findByUuid(uuid)
            }
        }
        
        return localMsg
    }

    /** 保存扩展信息、通知属性变更，并在需要时更新会话的最后显示消息 */
    private fun saveAndNotify(
        localMsg: Message2,
        tracer: TraceSpan,
        oldMsgExtMap: HashMap<String, Map<String, String>>,
        oldPropertyItemListMap: Map<String, List<LastMessageProperty>>,
        messageBody: MessageBody,
        conversationUpdated: Boolean,
        finalConversation: Conversation?
    ) {
        // Passes the pre-update extensions, keyed by message id, alongside the updated message.
        clientContext.storage.getMessageStore().updateMsgExtBatch(
            tracer.traceId,
            listOf(localMsg),
            oldMsgExtMap,
            -1
        )
        
        // Both the old and new property maps are passed, with the body's create time and sender.
        clientContext.storage.getMessageStore().notifyPropertyChanged(
            tracer.traceId,
            localMsg,
            oldPropertyItemListMap,
            localMsg.propertyItemListMap,
            messageBody.create_time,
            messageBody.sender
        )
        
        // Callers pass true only when a conversation was found, so the ?. below does not skip when
        // called from updateMessageProperty.
        if (conversationUpdated) {
            finalConversation?.lastShowMessage = localMsg
            clientContext.storage.eventBus.updateConversation(
                finalConversation,
                2
            )
        }
    }

    /** 更新消息属性的核心逻辑 */
    private fun updateMessageProperty(
        serverMessageId: Long,
        version: Long,
        propertyList: Map<String, List<LastMessageProperty>>,
        ext: Map<String, String>?,
        localMsg: Message2?,
        messageBody: MessageBody
    ): ApiResult {
        // 记录方法入口信息
        clientContext.taskQueue.info("MessagePropertyUpdater", 
            "updateMsgProperty, serverMessageId:$serverMessageId, version:$version, ext:$ext" +
            "\n  property_list:${messageBody.property_list}")
            
        try {
            // Set inside the try, so the duration event is reported only when nothing throws,
            // including runs that update nothing.
            val startTime = System.currentTimeMillis()
            val tracer = TraceSpan("command message: update message property")
            val coreServices = clientContext.storage.statsCollector.coreServices
            
            // The block below needs a local message and an incoming version at least the local
            // one. For example, with a local version of 5, an incoming 5 rewrites and re-notifies
            // without changing any fields, while an incoming 6 also replaces the fields.
            clientContext.taskQueue.info("MessagePropertyUpdater", 
                "version: $version, localVersion:${localMsg?.version}")
            
            // 只有在找到本地消息且传入的版本号不小于本地版本时才更新
            if (localMsg != null && version >= localMsg.version) {
                // 保存旧的属性列表，用于后续通知更新
                val oldPropertyItemListMap = localMsg.propertyItemListMap
                clientContext.taskQueue.info("MessagePropertyUpdater", 
                    "oldPropertyItemListMap: $oldPropertyItemListMap")
                
                // 保存旧的扩展信息
                val oldMsgExtMap = HashMap<String, Map<String, String>>()

                // A null ext leaves the old-ext map empty; otherwise it holds a single entry under
                // the message id as a string.
                if (localMsg.ext != null) {
                    val key = localMsg.msgId.toString()
                    oldMsgExtMap[key] = localMsg.ext
                }

                // 只有在版本号更高时才更新扩展信息和属性列表
                if (version > localMsg.version) {
                    // The ext is replaced wholesale, and may become null; it is not merged with
                    // the old map.
                    localMsg.ext = ext
                    localMsg.propertyItemListMap = propertyList
                    localMsg.version = version
                    
                    // 更新消息 TTL
                    val ttl = messageBody.ttl
                    // The TTL is only set when it is unset or shrinks. For example, local 0 and
                    // incoming 300 gives 300; local 600 and incoming 300 gives 300; local 100 and
                    // incoming 300 keeps 100. A null or non-positive incoming TTL is ignored.
                    if (ttl != null && ttl > 0L) {
                        val localTtl = localMsg.ttl
                        if (localTtl <= 0L || localTtl > ttl) {
                            localMsg.ttl = ttl
                        }
                    }
                }
                
                // 保存更新后的消息到数据库
                if (coreServices.heartbeatMode.updateMessage(localMsg)) {
                    // 获取会话并判断是否是最后显示的消息
                    var conversation: Conversation? = clientContext.storage.conversationCache
                        .get(localMsg.conversationId)
                    
                    // On a cache miss, the conversation is read from the transport service.
                    if (conversation == null) {
                        conversation = coreServices.transport.getConversation(localMsg.conversationId)
                    }
                    
                    // Compares uuids; a missing conversation or last shown message yields false,
                    // so the conversation is left untouched.
                    val updateLastMessage = conversation?.lastShowMessage?.let { lastShowMessage ->
                        android.text.TextUtils.equals(lastShowMessage.uuid, localMsg.uuid)
                    } ?: false
                    
                    val finalConversation: Conversation? = conversation
                    saveAndNotify(
                        localMsg,
                        tracer,
                        oldMsgExtMap,
                        oldPropertyItemListMap,
                        messageBody,
                        updateLastMessage,
                        finalConversation
                    )
                }
            }

            EventLogger.create(clientContext)
                .event("im_receive_msg_property")
                .param("duration", System.currentTimeMillis() - startTime)
                .report()

        } catch (t: Throwable) {
            clientContext.taskQueue.error("MessagePropertyUpdaterhandleUpdateProperty", t)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, t.message)
        }
        
        // Also returned when localMsg is null, so on the process path an unknown message reports
        // success.
        return ApiResult.Success()
    }

    /**
     * No null check is made here; a missing local message flows into updateMessageProperty, which
     * then does nothing beyond logging.
     */
    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info("MessagePropertyUpdater", "update message property")
        val ext = messageBody.ext
        val clientMessageId = extractClientMessageId(ext)
        val localMsg = findLocalMessage(messageBody.server_message_id, messageBody.version, clientMessageId, ext)
        // The conversation id comes from the message body here, while the status path uses the
        // local message's conversation id.
        val propertyList = LocalPropertyUtils.getLocalPropertyItemMap(messageBody, clientMessageId, messageBody.conversation_id)
        return updateMessageProperty(messageBody.server_message_id, messageBody.version, propertyList, ext, localMsg, messageBody)

    }

    /** 从状态消息解码的StatusMessage更新消息属性 */
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info("MessagePropertyUpdater", "update message property from StatusMessage")
        
        try {
            // 解码状态消息的实体和值
            val entity = UpdateMessagePropertyEntity.ADAPTER.decode(statusMessage.entity)
            // A decoding failure, or an absent server_message_id hitting the !! below, lands in
            // the catch as CLIENT_ERROR. The property map is built from messageBody, not from the
            // decoded value.
            val value = UpdateMessagePropertyValue.ADAPTER.decode(statusMessage.value)
            
            // 提取扩展信息和客户端消息ID
            val ext = value.extensions
            val clientMessageId = extractClientMessageId(ext)
            
            // 查找本地消息
            val localMsg = findLocalMessage(
                entity.server_message_id!!, 
                statusMessage.version, 
                clientMessageId, 
                ext
            )
            
            // 如果找不到本地消息，直接返回错误
            if (localMsg == null) {
                // Unlike process, this path rejects an unknown message instead of reporting
                // success.
                return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Message not found")
            }
            
            // 使用工具类构建属性列表
            val propertyList = LocalPropertyUtils.getLocalPropertyItemMap(messageBody, clientMessageId, localMsg.conversationId ?: "")

            // This passes statusMessage.version, the same version used for the lookup, so both
            // checks compare the same number.
            return updateMessageProperty(
                entity.server_message_id ?: 0L,
                statusMessage.version,
                propertyList,
                ext,
                localMsg,
                messageBody
            )
            
        } catch (e: Exception) {
            clientContext.taskQueue.error("MessagePropertyUpdater", "decode updateMsgProperty StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
