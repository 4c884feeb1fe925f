package com.bytedance.im.core.internal.link.usecase.processmessage

import app.im.dao.MessageColumns
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.client.ErrorCode
import im.client.Result
import java.util.UUID
import messagetype.MessageTypeUtils

/**
 * Saves the server's message bodies as the client's messages (the msg table). A body the store
 * already holds, by the client id it was sent under or by its server id, is not saved again (it takes the body's index); a
 * command message is left to the command handlers; a body without its conversation or server id
 * is invalid.
 */
class ProcessMessageBodyUseCase(private val clientContext: ClientContext) {

    sealed interface MessageBodyKind {
        object Saved : MessageBodyKind

        enum class Failure : MessageBodyKind { MISSING_ENTITY, CMD_MSG_NOT_HANDLED, INSERT_MSG_INTO_DB_FAIL, INVALID_MESSAGE }
    }

    /**
     * One body's outcome: the stored message, whether this call stored it, and the result.
     */
    class MessageResult(
        val kind: MessageBodyKind,
        val savedMessage: Message2?,
        val isNew: Boolean,
        val resultCode: Result,
        val isProcessed: Boolean
    ) {
        val isFailed: Boolean
            get() = kind is MessageBodyKind.Failure
    }

    suspend fun process(
        body: MessageBody, triggerReason: String, source: Int, logId: String, inboxType: Int,
        localExt: Map<String, String> = emptyMap()
    ): MessageResult {
        val serverId = body.server_message_id ?: 0L
        val conversationId = body.conversation_id
        if (serverId <= 0L || conversationId.isNullOrEmpty()) {
            return failure(MessageBodyKind.Failure.INVALID_MESSAGE, ErrorCode.MESSAGE_BODY_NULL, "no conversation or server id")
        }
        if (MessageTypeUtils.isCommandType(body.message_type ?: 0)) {
            return failure(MessageBodyKind.Failure.CMD_MSG_NOT_HANDLED, ErrorCode.MESSAGE_TYPE_CMD_TYPE, "command message $serverId")
        }
        val messages = clientContext.storage.statsCollector.coreServices.heartbeatMode
        val clientId = body.ext?.get("s:client_message_id")
        (clientId?.let(messages::findByUuid) ?: messages.findByServerId(serverId))?.let {
            // The sender's own message, which the server pushes back (maybe before the send's answer gives it its server id),
            // takes the index the server gave it; held by the server, a copy still sending is sent, as the observers hear
            // of it (maybe after the send's answer, which must not be taken back).
            val changed = listOfNotNull(
                body.index_in_conversation?.takeIf { index -> index != it.index }?.let { index ->
                    it.index = index
                    MessageColumns.Column.COLUMN_INDEX.key
                },
                MessageColumns.Column.COLUMN_STATUS.key.takeIf { _ -> it.msgStatus == 1 }?.also { _ -> it.msgStatus = 2 },
            )
            if (changed.isNotEmpty()) messages.updateFields(it, changed, null)
            return MessageResult(MessageBodyKind.Saved, it, false, Result.ok(), true)
        }
        val message = Message2().apply {
            uuid = clientId ?: UUID.randomUUID().toString()
            msgId = serverId
            this.conversationId = conversationId
            conversationShortId = body.conversation_short_id ?: 0L
            conversationType = body.conversation_type ?: 0
            index = body.index_in_conversation ?: 0L
            indexInConversationV2 = body.index_in_conversation_v2 ?: 0L
            orderIndex = body.order_in_conversation ?: 0L
            msgType = body.message_type ?: 0
            sender = body.sender ?: 0L
            content = body.content
            createdAt = body.create_time ?: 0L
            svrStatus = body.status ?: 0
            msgStatus = 2
            ext = body.ext.orEmpty()
            localExt.forEach { (key, value) -> addLocalExt(key, value) }
        }
        if (!messages.updateMessage(message)) {
            return failure(MessageBodyKind.Failure.INSERT_MSG_INTO_DB_FAIL, ErrorCode.UNKNOWN, "insert ${message.uuid} failed")
        }
        clientContext.taskQueue.debug(TAG, "$triggerReason (source $source, inbox $inboxType, log $logId) saved $serverId")
        return MessageResult(MessageBodyKind.Saved, message, true, Result.ok(), true)
    }

    suspend fun processMessages(bodies: List<MessageBody>, triggerReason: String, source: Int, logId: String, inboxType: Int): List<MessageResult> =
        bodies.map { process(it, triggerReason, source, logId, inboxType) }

    private fun failure(kind: MessageBodyKind.Failure, code: ErrorCode, message: String): MessageResult {
        clientContext.taskQueue.info(TAG, "$kind: $message")
        return MessageResult(kind, null, false, Result.of(code, message), kind == MessageBodyKind.Failure.INSERT_MSG_INTO_DB_FAIL)
    }

    private companion object {
        const val TAG = "ProcessMessageBodyUseCase"
    }
}
