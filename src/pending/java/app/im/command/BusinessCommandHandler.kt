/*
 * Forwards incoming command messages, plain or wrapped in a status message, to the host app
 * through config.onBusinessCommand and always returns ApiResult.Pending, because the outcome is
 * decided later by the host. When the statusMsgResultReport switch is on, each forwarded message
 * carries a callback that passes the host's eventual ApiResult to MessageResultHandler along with
 * timing and cursor metadata. The constructor values supply that metadata and the source and log
 * id stamped on each BusinessCommandMessage.
 */
package app.im.command

import im.client.ClientContext
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.BusinessCommandMessage
import com.bytedance.im.core.model.StatusMessageResultMetaData
import app.message2.MessageResultHandler
import com.bytedance.im.core.proto.MessageBody
import app.conversation4.StatusMessage

/**
 * Constructor values stay fixed for the life of the handler and are copied into every forwarded
 * message and result report; chainType is reported by its value and cursor unchanged.
 */
internal class BusinessCommandHandler(
    private val clientContext: ClientContext,
    private val msgSource: Int,
    private val logId: String,
    private val inboxType: Int,
    private val chainType: CursorChainType,
    private val cursor: Long,
) : CommandProcessor, MessageUpdater {

    /**
     * Handles a plain body, so any result report uses the body's own message_type as
     * subMessageType.
     */
    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info(TAG, "handle: ${messageBody.message_type}")
        // The callback reads the clock again when the host invokes it, so duration spans from here
        // to the host's answer; for example, a reply 120 ms after forwarding reports 120.
        val startTime = System.currentTimeMillis()
        // With the switch off, the callback passed is null and no result metadata is ever built.
        val apiResultHandler: ((ApiResult) -> Unit)? = if (clientContext.options.switches.statusMsgResultReport().isEnabled()) ({ statusMessageHandlerResult: ApiResult ->
            MessageResultHandler(clientContext).handleResult(
                messageBody,
                statusMessageHandlerResult,
                StatusMessageResultMetaData(
                    duration = System.currentTimeMillis() - startTime,
                    msgSource = msgSource,
                    logId = logId,
                    subMessageType = messageBody.message_type.toInt(),
                    inboxType = inboxType,
                    chainType = chainType.value,
                    cursor = cursor
                )
            )
        }) else null
        // createTime falls back to 0 when the body has none, and the server message id travels as
        // a decimal string in thirdToken.
        clientContext.config.onBusinessCommand(
            BusinessCommandMessage(
                conversationType = messageBody.conversation_type.toInt(),
                conversationId = messageBody.conversation_id,
                source = msgSource,
                messageType = messageBody.message_type.toInt(),
                thirdToken = messageBody.server_message_id.toString(),
                payload = messageBody.content_pb,
                scene = messageBody.scene,
                createTime = messageBody.create_time?.toLong() ?: 0L,
                extraMap = messageBody.ext,
                logId = logId,
                apiResultCallback = apiResultHandler
            )
        )
        // The real result, if any, only arrives through the callback built above.
        return ApiResult.Pending()
    }

    /**
     * Same forwarding as process, but the decoded StatusMessage is attached and its type, not the
     * body's message_type, is reported as subMessageType; the inboxType parameter shadows the
     * constructor field, so reports use the caller's value.
     */
    override fun handleStatusMessage(messageBody: MessageBody, statusMessage: StatusMessage, inboxType: Int): ApiResult {
        clientContext.taskQueue.info("BusinessCommandHandler", "handle status message: ${statusMessage.type}")
        val startTime = System.currentTimeMillis()
        val apiResultHandler: ((ApiResult) -> Unit)? = if (clientContext.options.switches.statusMsgResultReport().isEnabled()) ({ statusMessageHandlerResult: ApiResult ->
            MessageResultHandler(clientContext).handleResult(
                messageBody,
                statusMessageHandlerResult,
                StatusMessageResultMetaData(
                    duration = System.currentTimeMillis() - startTime,
                    msgSource = msgSource,
                    logId = logId,
                    subMessageType = statusMessage.type,
                    inboxType = inboxType,
                    chainType = chainType.value,
                    cursor = cursor
                )
            )
        }) else null
        clientContext.config.onBusinessCommand(
            BusinessCommandMessage(
                conversationType = messageBody.conversation_type.toInt(),
                conversationId = messageBody.conversation_id,
                source = msgSource,
                messageType = messageBody.message_type.toInt(),
                thirdToken = messageBody.server_message_id.toString(),
                payload = messageBody.content_pb,
                scene = messageBody.scene,
                createTime = messageBody.create_time?.toLong() ?: 0L,
                extraMap = messageBody.ext,
                logId = logId,
                statusMessage = statusMessage,
                apiResultCallback = apiResultHandler
            )
        )
        return ApiResult.Pending()
    }

    companion object {
        private const val TAG = "BusinessCommandHandler"
    }
}
