package ack

import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.RemoteFetcher
import proto.BatchAckMessageRequestBody

/**
 * Tells the server which received messages the client has stored (ACK_MESSAGE): one request per batch with
 * the messages' server ids, those that were new to the client, and whether they came over the long
 * connection. A failed ack is logged.
 */
class BatchAckUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext
) {
    private val cmd = IMCMD.ACK_MESSAGE.value

    class Item(val body: MessageBody, val isNew: Boolean)

    suspend fun ack(items: List<Item>, inboxType: Int, isWs: Boolean) {
        val ids = items.mapNotNull { it.body.server_message_id }
        if (ids.isEmpty()) return
        val newIds = items.filter { it.isNew }.mapNotNull { it.body.server_message_id }
        val body = BatchAckMessageRequestBody(ids, newIds, isWs)
        val request = ConversationRequest2.Builder().putBody(cmd, BatchAckMessageRequestBody.ADAPTER, body).build()
        try {
            remoteFetcher.fetch(FetchRequest(RequestBuilder.buildCommonRequest(clientContext, inboxType, cmd, request)))
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "ack of ${ids.size} messages in inbox $inboxType failed", e)
        }
    }

    private companion object {
        const val TAG = "BatchAckUseCase"
    }
}
