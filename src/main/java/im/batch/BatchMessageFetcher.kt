/*
 * Fetches message bodies by id for one conversation in a single remote request, as a coroutine on
 * the client scope. It hands the messages, paired with the response log id, to a ResultCallback.
 */
package im.batch

import callback.ResultCallback
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.MessageCache
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import kotlinx.coroutines.launch
import proto.BatchGetMessagesRequestBody
import proto.MessageFetchEntry

/**
 * 分批消息拉取器
 */
internal class BatchMessageFetcher(
    private val clientContext: ClientContext,
    private val remoteFetcher: RemoteFetcher
) : MessageCache {
    /**
     * Serves as both the body key and the request command, so the two always match.
     */
    private val batchGetCommand: Int = IMCMD.BATCH_GET_MESSAGES.value

    /**
     * One BATCH_GET_MESSAGES request in the conversation's inbox, on the client's scope; an answer
     * without the batch body, or a failed fetch, ends in onError.
     */
    override fun fetchMessagesById(
        conversationId: String,
        entries: List<MessageFetchEntry>,
        callback: ResultCallback<Pair<List<MessageBody>, String>>
    ) {
        clientContext.scope.launch {
            // The inbox type comes from the locally known conversation; an unknown conversation
            // falls back to 0.
            val inbox = clientContext.storage.statsCollector.coreServices.transport.findConversation(conversationId)?.inboxType ?: 0
            val request = ConversationRequest2.Builder()
                .putBody(batchGetCommand, BatchGetMessagesRequestBody.ADAPTER, BatchGetMessagesRequestBody(conversationId, entries))
                .build()
            val result = try {
                val response = remoteFetcher.fetch(FetchRequest(RequestBuilder.buildCommonRequest(clientContext, inbox, batchGetCommand, request))).response
                val body = response.body?.batch_get_messages_body
                // A response without the batch body becomes a NetworkException with code -1, so it
                // takes the same error path as thrown failures.
                if (body == null) Result.failure(NetworkException(-1, "empty batch get messages body", response))
                else Result.success(body.messages to (response.log_id ?: ""))
            } catch (e: Exception) {
                // Failures are logged under TAG before being turned into a failed result.
                clientContext.taskQueue.error(TAG, "fetch messages of $conversationId by id", e)
                Result.failure(e)
            }
            // The error code is the NetworkException code when there is one, otherwise -1; the
            // message is carried over unchanged.
            result.fold(callback::onSuccess) { e ->
                callback.onError(ErrorInfo.newBuilder().d((e as? NetworkException)?.code ?: -1).g(e.message).a())
            }
        }
    }

    companion object {
        private const val TAG = "BatchMessageFetcher"
    }
}
