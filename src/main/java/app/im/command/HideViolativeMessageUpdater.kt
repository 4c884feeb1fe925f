/*
 * Applies a server decision to flag or clear a message as violating policy by merging violation
 * keys into the stored message's ext map. JSON command bodies (process) and protobuf status
 * messages (handleStatusMessage) are each reduced to a message id and an extensions map, then
 * passed to handleViolative. That method persists the merged ext, notifies the message store, and
 * asynchronously sets messages that reference this one to VIOLATIVE or AVAILABLE.
 */
package app.im.command

import app.conversation.refmsg.UpdateReferencedMsgUseCase
import app.conversation4.StatusMessage
import app.conversation4.UpdateMessageExtEntity
import app.conversation4.UpdateMessageExtValue
import com.bytedance.im.core.internal.utils.c0_2 as MessageUpdateSource
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import im.client.ClientContext
import org.json.JSONObject
import com.bytedance.im.core.proto.MessageBody

class HideViolativeMessageUpdater(
    private val clientContext: ClientContext,
) : MessageUpdater, CommandProcessor {

    /**
     * Returns ENTITY_MISSING for an unknown id, DB_ERROR when the ext write fails, and Success
     * otherwise. Success also covers the no-op cases: a deleted or recalled message, a payload
     * without the is_violative key, or values that are already stored.
     */
    private fun handleViolative(
        messageId: Long,
        extensions: Map<String?, String?>,
    ): ApiResult {
        val serviceImpl = clientContext.storage.statsCollector.coreServices
        val mff = serviceImpl.heartbeatMode
        // 找到对应的消息
        val message = mff.findMessage(messageId)
        if (message == null) {
            clientContext.taskQueue.info(
                TAG + "handleViolative",
                "Cannot refresh a message from a message that doesn't exist",
            )
            return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Message not found")
        }
        if (!message.isDeleted && message.messageStatus != MessageStatus.RECALLED) {
            if (!extensions.containsKey("a:is_violative")) {
                return ApiResult.Success()
            }
            // This guards against duplicate delivery. Example: when the stored and incoming
            // is_violative are both "true" and the reasons are equal, the method returns here.
            // When the stored value is absent (null) and the incoming value is "true", execution
            // falls through.
            if ((extensions.get("a:is_violative") == message.getExt()
                    .get("a:is_violative")) && (extensions.get(
                    "a:violation_reason"
                ) == message.getExt().get("a:violation_reason"))
            ) {
                return ApiResult.Success()
            }

            val preExt = HashMap(message.ext)
            // Every incoming key is merged, not only the two compared above.
            for ((key, value) in extensions) {
                message.addExt(key, value)
            }

            val messageList: MutableList<Message2?> = ArrayList()
            messageList.add(message)
            val updated = mff.updateExt(message.uuid, message.getExt())
            // Listeners hear of the change only after the write has succeeded. On failure, the
            // in-memory message still holds the merged ext.
            if (updated) {
                val keyValueMap: MutableMap<String?, Map<String?, String?>?> = HashMap()
                keyValueMap.put(message.getMsgId().toString(), preExt)
                clientContext.storage.messageStore.notifyMessagesUpdated(
                    MessageUpdateSource("handle violative"),
                    messageList.filterNotNull()
                )
            }
            // This runs whether or not the write succeeded. Only the exact string "true" sets
            // VIOLATIVE; "false", "TRUE" or any other value sets AVAILABLE.
            if (extensions.get("a:is_violative") == "true") {
                UpdateReferencedMsgUseCase.updateRefMsgListStatusAsync(
                    clientContext,
                    "ref_$messageId",
                    MessageStatus.VIOLATIVE
                )
            } else {
                UpdateReferencedMsgUseCase.updateRefMsgListStatusAsync(
                    clientContext,
                    "ref_$messageId",
                    MessageStatus.AVAILABLE
                )
            }
            return if (updated) ApiResult.Success() else ApiResult.Error(
                ErrorCode.DB_ERROR,
                "Update message ext failed"
            )
        }
        return ApiResult.Success()
    }

    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info(TAG, "hide violative message $messageBody")
        try {
            val json = messageBody.content
            val `object` = JSONObject(json)
            // optLong yields 0 when msg_id is absent or not numeric, and that 0 is then looked up
            // like any other id. JSON errors become CLIENT_ERROR.
            val messageId = `object`.optLong("msg_id")
            val extensions = RequestBuilder.parseExtensions(
                `object`.optJSONObject(
                    "ext"
                )
            )
            return handleViolative(messageId, extensions)
        } catch (e: Exception) {
            clientContext.taskQueue.error(
                TAG,
                "handleViolative",
                e
            )
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int,
    ): ApiResult {
        clientContext.taskQueue.info(
            TAG,
            "hide violative message from StatusMessage"
        )
        try {
            // Decode entity -> server_message_id
            val entity =
                UpdateMessageExtEntity.ADAPTER.decode(statusMessage.entity)

            // Decode value -> extensions map
            val value =
                UpdateMessageExtValue.ADAPTER.decode(statusMessage.value)
            // A null server_message_id becomes 0. Decode failures become CLIENT_ERROR.
            val serverMessageId: Long = entity.server_message_id ?: 0L
            val extensions: Map<String, String> = value.extensions
            // toMap copies the decoded map into the nullable-key map type that handleViolative
            // takes.
            return handleViolative(serverMessageId, extensions.toMap())
        } catch (e: Exception) {
            clientContext.taskQueue.error(
                TAG,
                "decode HideViolativeMessage StatusMessage",
                e
            )
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }

    companion object {
        private const val TAG = "HideViolativeMessageUpdater"
    }
}
