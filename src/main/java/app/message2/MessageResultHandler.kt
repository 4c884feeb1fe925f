/*
 * Forwards one status message's API result and metadata, together with its message body, to the
 * block manager found in the client context's storage, returning nothing.
 */
package app.message2

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.StatusMessageResultMetaData
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

class MessageResultHandler(private val clientContext: ClientContext) {
    fun handleResult(messageBody: MessageBody, result: ApiResult, statusMessageResultMetaData: StatusMessageResultMetaData) {
        // The block manager takes the result first and the message body second, the reverse of
        // this method's parameter order.
        clientContext.storage.blockManager.handleStatusMessageResult(result, messageBody, statusMessageResultMetaData)
    }
}
