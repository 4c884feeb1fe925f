package app.im.command

import app.conversation4.StatusMessage
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.proto.MessageBody

/**
 * Applies one status message (the server's instruction carried in a message of the status type) to
 * local state; StatusMessages picks the updater for the status type.
 */
interface MessageUpdater {
    fun handleStatusMessage(messageBody: MessageBody, statusMessage: StatusMessage, inboxType: Int): ApiResult
}
