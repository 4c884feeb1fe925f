package app.im.command

import android.text.TextUtils
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.c0_2 as UpdateReason
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageBody

/**
 * mark消息句柄
 */
class MarkMessageHandler(
    private val clientContext: ClientContext
) : CommandProcessor {
    
    override fun process(messageBody: MessageBody): ApiResult {
        try {
            val services = clientContext.storage.statsCollector.coreServices

            val extensions = messageBody.ext

            // 优先获取server_message_id
            val targetMessage: Message2? = if (extensions.containsKey("s:server_message_id")
                && !TextUtils.isEmpty(extensions["s:server_message_id"])) {
                services.heartbeatMode.getMessageByServerId(extensions["s:server_message_id"]?.toLong() ?: 0)
            } else {
                val clientMsgId = if (extensions.containsKey("s:client_message_id")
                    && !TextUtils.isEmpty(extensions["s:client_message_id"])
                ) {
                    extensions["s:client_message_id"] ?: ""
                } else ""
                if (TextUtils.isEmpty(clientMsgId)) {
                    services
                        .heartbeatMode.getMessageByServerId(messageBody.server_message_id.toLong())
                } else {
                    services
                        .heartbeatMode.getMessageByUuid(clientMsgId)
                }  
            }

            if (targetMessage != null) {
                val oldExtMap = HashMap<String, Map<String, String>>()
                val oldExt = targetMessage.ext
                if (oldExt != null) {
                    oldExtMap[targetMessage.msgId.toString()] = oldExt
                }

                val newExt = HashMap<String, String>(extensions)
                targetMessage.ext = newExt

                val updateSuccess = services
                    .heartbeatMode.updateMessage(targetMessage)
                if (updateSuccess) {
                    // 异步通知消息更新
                    clientContext.storage.linkHandler.post(Runnable {
                        clientContext.storage.messageStore.notifyMessagesUpdated(
                            UpdateReason("command message: mark"),
                            listOf(targetMessage)
                        )
                    })
                } else {
                    return ApiResult.Error(ErrorCode.DB_ERROR, "update message failed")
                }
            }

            return ApiResult.Success()
        } catch (e: Exception) {
            clientContext.taskQueue.error("handle mark", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
