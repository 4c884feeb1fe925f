/*
 * Handles a status message that changes a conversation's push mode by resyncing that conversation
 * instead of editing it in place. The status entity is decoded to a short id and the matching
 * conversation is looked up. A sync of just that conversation id is then started for the given
 * inbox, followed by a refresh of the inbox. The method returns Pending at once, and the final
 * result reaches MessageResultHandler only through the optional callback. The constructor fields
 * are used only to fill the report metadata.
 */
package app.im.command

import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.StatusMessageResultMetaData
import app.conversation4.ConvShortIdPayload
import app.conversation4.StatusMessage
import app.message.request.InboxTrigger
import app.message2.MessageResultHandler
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

class ConvModeUpdater(
    private val clientContext: ClientContext,
    private val messageSource: Int,
    private val logId: String,
    private val chainType: CursorChainType,
    private val subMessageType: Int,
    private val cursor: Long
) : MessageUpdater {
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info(tag = "ConvModeUpdater", msg = "change push mode")
        // Captured before decoding, so the reported duration covers the lookup and the whole sync,
        // measured when the callback runs.
        val startTime = System.currentTimeMillis()
        try {
            val entity = ConvShortIdPayload.ADAPTER.decode(statusMessage.entity)
            // A missing short id falls back to 0L, and a failed lookup returns ENTITY_MISSING
            // without syncing.
            val findConversation = clientContext.storage.statsCollector.coreServices.transport.getByShortId(
                entity.conversation_short_id ?: 0L, false
            )
            if (findConversation == null) {
                clientContext.taskQueue.info(tag = "ConvModeUpdater", msg = "conversation not found, skip")
                return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found, skip")
            }
            // The callback is built only when statusMessageResultReport is on; otherwise the result
            // is not passed to MessageResultHandler.
            val callback: ((ApiResult) -> Unit)? = if (clientContext.options.statusMessageResultReport) {
                { result ->
                    val metaData = StatusMessageResultMetaData(
                        duration = System.currentTimeMillis() - startTime,
                        msgSource = messageSource,
                        logId = logId,
                        subMessageType = subMessageType,
                        inboxType = inboxType,
                        chainType = chainType.value,
                        cursor = cursor
                    )
                    MessageResultHandler(clientContext).handleResult(messageBody, result, metaData)
                }
            } else null
            clientContext.storage.syncController.sync(
                inboxType,
                listOf(findConversation.conversationId),
                InboxTrigger.UNKNOWN,
                callback
            )
            // Runs right after the sync is requested; the Pending returned below means completion
            // is reported later, not here.
            clientContext.storage.syncController.refresh(inboxType, 12)
            return ApiResult.Pending()
        } catch (e: Exception) {
            // Any exception from decoding, lookup or starting the sync becomes CLIENT_ERROR
            // carrying the exception message.
            clientContext.taskQueue.error(tag = "ConvModeUpdater", msg = "change push mode", tr = e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
