package command

import callback.Callback2
import com.bytedance.im.core.internal.utils.buildRequest
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import improto.StrangerTransferRequestBody
import kotlinx.coroutines.launch

/**
 * Tells the server that a stranger conversation was accepted and leaves the message requests
 * ([mode] is the transfer's kind); the callback, when given, hears whether it went through.
 */
class StrangerTransferHandler(
    private val clientContext: ClientContext,
    private val mode: Int,
    private val callback: Callback2<Boolean>?,
) {
    /**
     * [messageId] is the message that moved the conversation, 0 for none.
     */
    fun send(inboxType: Int, conversationId: String, conversationShortId: Long, conversationType: Int, messageId: Long) {
        clientContext.scope.launch(clientContext.executor.ioScope) {
            val cmd = IMCMD.TRANSFER_STRANGER_CONVERSATION.value
            val body = ConversationRequest2.Builder().putBody(
                cmd, StrangerTransferRequestBody.ADAPTER,
                StrangerTransferRequestBody(conversationId, conversationShortId, conversationType, mode, messageId)
            ).build()
            val request = buildRequest(inboxType, cmd, body, clientContext.config, clientContext.options)
            try {
                clientContext.storage.statsCollector.remoteFetcher().fetch(FetchRequest(request))
                callback?.onSuccess(true)
            } catch (e: NetworkException) {
                clientContext.taskQueue.warn(TAG, "transfer $conversationId failed ${e.errorCode}")
                callback?.onError(ErrorInfo.newBuilder().d(e.errorCode).g(e.message).a())
            }
        }
    }

    companion object {
        private const val TAG = "StrangerTransferHandler"

        /** A conversation the user accepted himself. */
        const val DEFAULT_MODE = 0
    }
}
