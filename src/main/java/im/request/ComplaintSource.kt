package im.request

import com.bytedance.im.core.internal.link.handler.NotifyHandler
import com.bytedance.im.core.model.WsCallback
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import proto.CommonResponse
import response.ImResponse

/**
 * The client's queue for the socket's responses that no request waits for (the use case center's requestQueueManager,
 * ClientServices.requestQueueManager()): a server notify gets its command's handler (NotifyHandler.dispatch) and goes
 * through the client's response dispatcher to the notify handler's thread; a response that no handler takes is dropped.
 */
class ComplaintSource(private val clientContext: ClientContext) {

    fun onResponse(response: CommonResponse?, callback: WsCallback?) {
        val cmdValue = response?.cmd
        val cmd = cmdValue?.let { IMCMD.fromValue(it) }
        if (response == null || cmd == null) {
            clientContext.taskQueue.info(TAG, "drop response, cmd ${response?.cmd}")
            return
        }
        // A notify's body is the message it concerns, held under the command's number.
        val rsp = ImResponse(response.status_code, response.inbox_type ?: 0, response.body?.body(cmdValue, MessageBody.ADAPTER))
        val handled = NotifyHandler.dispatch(clientContext, cmd, rsp)
        if (handled == null) {
            clientContext.taskQueue.info(TAG, "no handler for cmd $cmd, log id ${response.log_id}")
            return
        }
        clientContext.storage.messageSender.getDispatcher().dispatch(handled)
    }

    companion object {
        private const val TAG = "RequestQueueManager"
    }
}
