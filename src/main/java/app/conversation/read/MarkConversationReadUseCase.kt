/*
 * Has two entry points. markConversationRead writes the read state locally, asks the event bus to
 * refresh the conversation, then packs a mark-read body into a request and passes it to the retry
 * scheduler with a MarkConversationReadLambda on this instance.
 * markConversationReadWithoutLocalUpdate takes an already built CommonRequest, fetches it, decodes
 * the conversation id back out of the request body and returns that conversation as stored
 * locally. cmd serves as both the request's command and the tag the body is packed under, which is
 * how readBody finds it again.
 */
package app.conversation.read

import app.common.outcome.OutcomeValue
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.status_message.CmdMsgMarkConversationRead
import com.squareup.wire.ProtoReader
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import network.retry.RetryScheduler
import okio.Buffer

/**
 * Marks a conversation read: the local conversation first (read up to the given index, else its last
 * message, nothing unread), then the server, through the retry scheduler, which keeps the request and
 * has MarkConversationReadRetryCommand send it again while it fails.
 */
class MarkConversationReadUseCase(
    private val clientContext: ClientContext,
    private val remoteFetcher: RemoteFetcher,
    private val retryScheduler: RetryScheduler,
) {
    /**
     * Doubles as the body's field tag in putBody and readBody, so the two stay in step only while
     * both use this value.
     */
    private val cmd = IMCMD.MARK_CONVERSATION_READ_V3.value

    /**
     * A getter, so every access goes back to storage for the transport instead of holding one
     * reference.
     */
    private val conversations
        get() = clientContext.storage.statsCollector.coreServices.transport

    suspend fun markConversationRead(conversationId: String, mutationID: Long?) {
        // An unknown id logs a warning and returns before anything is written or sent.
        val conversation = conversations.getConversation(conversationId, false) ?: run {
            clientContext.taskQueue.warn(TAG, "mark read: no conversation $conversationId")
            return
        }
        // A null mutationID falls back to the last message index; for example lastMessageIndex 55
        // with no mutationID gives 55.
        val readIndex = mutationID ?: conversation.lastMessageIndex
        // maxOf keeps the stored index from moving back: stored 60 and requested 50 stays 60,
        // while the request below still carries 50.
        conversation.readIndex = maxOf(conversation.readIndex, readIndex)
        conversation.unreadCount = 0
        conversations.updateConversation(conversation)
        // Local state is saved and refreshed before the network call, so the conversation shows as
        // read while the request is still failing and retrying.
        clientContext.storage.eventBus.refreshConversation(conversationId)

        val body = CmdMsgMarkConversationRead.Builder()
            .conversation_id(conversationId)
            .conversation_type(conversation.conversationType)
            .inbox_type(conversation.inboxType)
            .read_index(readIndex)
            .build()
        val request = RequestBuilder.buildCommonRequest(
            clientContext, conversation.inboxType, cmd,
            ConversationRequest2.Builder().putBody(cmd, CmdMsgMarkConversationRead.ADAPTER, body).build()
        )
        // Keyed by conversation id and command; the lambda holds this use case and the same
        // request for the scheduler's resends.
        retryScheduler.executeRequestWithRetry(conversationId, cmd, request, MarkConversationReadLambda(this, request))
    }

    /**
     * Sends a mark-read request as it is; on an answer, the conversation it names as stored here.
     */
    suspend fun markConversationReadWithoutLocalUpdate(request: CommonRequest): OutcomeValue<Conversation> {
        return try {
            // The response body is never read; success means only that fetch returned without a
            // NetworkException.
            remoteFetcher.fetch(FetchRequest(request), false)
            // A request with no body, or no field under cmd, yields a null id and so a failure
            // outcome even after a successful send.
            val conversationId = readBody(request)?.conversation_id
            val conversation = conversationId?.let { conversations.getConversation(it, false) }
            OutcomeValue(
                if (conversation != null) Result.success(conversation)
                else Result.failure(IllegalStateException("no conversation $conversationId"))
            )
        } catch (e: NetworkException) {
            // Only NetworkException is turned into a failure outcome; any other exception from
            // fetch or decoding reaches the caller.
            clientContext.taskQueue.error(TAG, "mark read request failed", e)
            OutcomeValue(Result.failure(e))
        }
    }

    private fun readBody(request: CommonRequest): CmdMsgMarkConversationRead? {
        // The packed body lives in the request body's unknownFields; those bytes are parsed as
        // protobuf, every tag other than cmd is skipped, and if cmd occurs twice the last one
        // decoded wins.
        val reader = ProtoReader(Buffer().write(request.body?.unknownFields ?: return null))
        var body: CmdMsgMarkConversationRead? = null
        reader.forEachTag { tag -> if (tag == cmd) body = CmdMsgMarkConversationRead.ADAPTER.decode(reader) else reader.skip() }
        return body
    }

    private companion object {
        const val TAG = "MarkConversationReadUseCase"
    }
}
