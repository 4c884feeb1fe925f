/*
 * Reset-all-data commands arrive either as a raw command body or as a status message, and each
 * path logs the event and hands the body to the client context's pool. The pool's result is
 * returned unchanged.
 */
package app.im.command

import app.conversation4.StatusMessage
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.model.ApiResult
import im.client.ClientContext

class ResetAllDataUpdater(
    private val clientContext: ClientContext
) : MessageUpdater, CommandProcessor {

    override fun process(messageBody: MessageBody): ApiResult {
        clientContext.taskQueue.info("ResetAllDataUpdater", "reset all data")
        return clientContext.pool.handleCmdMessage(messageBody)
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int
    ): ApiResult {
        clientContext.taskQueue.info("ResetAllDataUpdater", "reset all data from StatusMessage")
        return clientContext.pool.handleStatusMessage(messageBody, statusMessage)
    }
}
