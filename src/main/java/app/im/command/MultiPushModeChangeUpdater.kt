/*
 * Handles a status message about a multi-device push mode change by decoding a list of
 * conversation ids from the message value, asking the sync controller to sync those conversations,
 * and then requesting a refresh. The sync finishes asynchronously, so a Pending result is returned
 * at once. When the statusMessageResultReport option is on, a callback built here later reports
 * the sync outcome, with elapsed time and cursor metadata, through MessageResultHandler. A failure
 * in decoding or in starting the sync is logged and returned as a CLIENT_ERROR result.
 */
package app.im.command

import app.conversation4.ConversationIdsValue
import app.conversation4.StatusMessage
import app.message.request.InboxTrigger
import app.message2.MessageResultHandler
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.StatusMessageResultMetaData
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/** 处理多端推送模式变更的状态消息 */
class MultiPushModeChangeUpdater(
    private val clientContext: ClientContext,
    private val logId: String,
    private val messageSource: Int,
    private val chainType: CursorChainType,
    private val subMessageType: Int,
    private val cursor: Long
) : MessageUpdater {

    /**
     * Returns PendingResult; the final outcome arrives through the callback only when
     * statusMessageResultReport is on.
     */
    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        // Captured before decoding, so the duration the callback reports covers decoding, the sync
        // request and the wait until the callback fires.
        val startTime = System.currentTimeMillis()
        clientContext.taskQueue.info("MultiPushModeChangeUpdater", "multi push change push mode")

        try {
            val idsValue = ConversationIdsValue.ADAPTER.decode(statusMessage.value)
            // A missing id list becomes an empty list, so sync is still called instead of failing.
            val conversationList = idsValue.conversation_ids.orEmpty()
            val callback = { result: ApiResult ->
                MessageResultHandler(clientContext).handleResult(
                    messageBody,
                    result,
                    StatusMessageResultMetaData(
                        System.currentTimeMillis() - startTime,
                        messageSource,
                        logId,
                        subMessageType,
                        inboxType,
                        chainType.value,
                        cursor
                    )
                )
            }
            
            // The callback is passed only when result reporting is enabled; with null, nothing
            // reports completion.
            clientContext.storage.syncController.sync(
                0,
                conversationList,
                InboxTrigger.UNKNOWN,
                if (clientContext.options.statusMessageResultReport) callback else null
            )

            // The refresh is requested right after the sync is started, without waiting for the
            // callback.
            clientContext.storage.syncController.refresh(0, 12)

            return ApiResult.Pending()
        } catch (e: Exception) {
            clientContext.taskQueue.error("MultiPushModeChangeUpdater", "multi push change push mode", e)
            return ApiResult.Error(ErrorCode.CLIENT_ERROR, e.message)
        }
    }
}
