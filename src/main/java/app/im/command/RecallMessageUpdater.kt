/*
 * Recalls a received message. It is reached either from a command message, whose ext map carries
 * the server message id and recalling uid, or from a status message, whose entity and value are
 * protobuf-decoded for the same two fields. Both paths funnel into recallMessage, which looks up
 * the local message by server id and hands it to the storage task runner. The recall completes
 * asynchronously, so a Pending result is returned, and the final result is reported through
 * MessageResultHandler only when statusMessageResultReport is on.
 */
package app.im.command

import android.text.TextUtils
import com.bytedance.im.core.proto.status_message.RecallMessageEntity
import com.bytedance.im.core.proto.status_message.RecallMessageValue
import app.conversation4.StatusMessage
import app.message2.MessageResultHandler
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.StatusMessageResultMetaData
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 处理消息撤回的命令
 */
class RecallMessageUpdater(
    private val clientContext: ClientContext,
    private val msgSource: Int,
    private val logId: String,
    private val inboxType: Int,
    private val chainType: CursorChainType,
    private val cursor: Long
) : MessageUpdater, CommandProcessor {

    /**
     * 撤回指定消息的核心逻辑
     */
    private fun recallMessage(
        msgId: String?, 
        recallUid: String, 
        messageBody: MessageBody,
        messageType: Int
    ): ApiResult {
        // A non-numeric msgId makes toLong throw NumberFormatException, which the catch below
        // turns into CLIENT_ERROR.
        try {
            // 检查消息ID是否有效
            if (TextUtils.isEmpty(msgId)) {
                clientContext.taskQueue.warn("RecallMessageUpdater", "No server message id is found.")
                // A null or empty id is treated as nothing to recall and reports success, not an
                // error.
                return ApiResult.Success()
            }

            // 从本地数据库查找要撤回的消息
            val localMsg = clientContext.storage.statsCollector
                .coreServices.heartbeatMode.findByServerId(msgId?.toLong() ?: 0L)
            
            // A well-formed id with no stored message is an error, unlike the missing-id case
            // above.
            if (localMsg == null) {
                clientContext.taskQueue.warn("RecallMessageUpdater", "msg to recalled is not found: $msgId")
                return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Message not found")
            }

            // 设置监听器监听撤回操作完成事件
            val startTime = System.currentTimeMillis()
            // The captured messageType is the message body's type on the command path and the
            // status message's type on the status path.
            val recallCallback: (ApiResult) -> Unit = { statusMessageHandlerResult ->
                MessageResultHandler(clientContext).handleResult(
                    messageBody,
                    statusMessageHandlerResult,
                    StatusMessageResultMetaData(
                        System.currentTimeMillis() - startTime,
                        msgSource,
                        logId,
                        messageType,
                        inboxType,
                        chainType.value,
                        cursor
                    )
                )
            }

            // 调用存储层执行撤回操作
            clientContext.storage.taskRunner.recallReceivedMessage(localMsg, recallUid,
                if (clientContext.options.statusMessageResultReport) recallCallback else null)
            
        } catch (e: Exception) {
            clientContext.taskQueue.error("RecallMessageUpdater", e.message)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
        
        // Reached only after the recall has been handed to the task runner; every early return
        // skips it.
        return ApiResult.Pending()
    }

    /**
     * 实现 CommandProcessor 接口的处理方法
     */
    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info("RecallMessageUpdater", "recall message")
        val ext = messageBody.ext
        // Both values come from the ext map under server-defined keys; a null ext map gives a null
        // id, which recallMessage answers with Success.
        val msgId = ext?.get("s:server_message_id")
        // A missing recall uid becomes an empty string and is passed on unchanged.
        val recallUid = ext?.get("s:recall_uid") ?: ""
        val messageType = messageBody.message_type
        return recallMessage(msgId, recallUid, messageBody, messageType.toInt())
    }
    
    /**
     * 处理从状态消息解码的撤回命令
     */
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info("RecallMessageUpdater", "recall message from statusMessage")
        
        try {
            // 解码状态消息的实体和值
            val entity = RecallMessageEntity.ADAPTER.decode(statusMessage.entity)
            // A decoding failure in either the entity or the value is caught below as
            // CLIENT_ERROR.
            val value = RecallMessageValue.ADAPTER.decode(statusMessage.value)
            
            // 提取消息ID和撤回UID
            val msgId = entity.server_message_id?.toString()
            val recallUid = value.recall_message_uid?.toString() ?: ""
            
            // 使用状态消息的类型
            val messageType = statusMessage.type.toInt()
            
            // recallMessage catches its own exceptions, so this method's catch only covers
            // decoding and field extraction.
            return recallMessage(msgId, recallUid, messageBody, messageType)
            
        } catch (e: Exception) {
            clientContext.taskQueue.error("RecallMessageUpdater", "decode RecallMessage StatusMessage", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
