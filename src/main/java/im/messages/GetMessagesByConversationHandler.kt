/*
 * Fetches one page of a conversation's messages and delivers it to a paged callback.
 * requestMessages builds a MessagesInConversationRequest, puts it under the
 * GET_MESSAGES_BY_CONVERSATION command in a ConversationRequest2, and passes it to m together with
 * the inbox type and conversation id. When j gets a successful ImResponse that has a messages
 * body, it submits a ConversationMessagesLoader to the client context's message cache. The
 * resulting list then goes to listener.onSuccess together with the page's cursor and has-more
 * flag.
 */
package im.messages

import callback.PagedResultCallback
import com.bytedance.im.core.internal.link.handler.o
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.proto.ConversationRequest2
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageDirection
import im.client.ClientContext
import im.conversation.ImMessage
import im.conversation.toImMessage
import pb.ConversationMessages as MessagesInConversationBody
import im.model.MessagesInConversationRequest
import request.ImResponse
import task.ResultCallback
import task.ResultSupplier

class GetMessagesByConversationHandler(
    clientContext: ClientContext,
    private val inboxType: Int,
    private val listener: PagedResultCallback<List<ImMessage>>
) : o<List<ImMessage>>(
    clientContext,
    IMCMD.GET_MESSAGES_BY_CONVERSATION.value,
    null
) {

    override fun f(): Boolean = true

    override fun j(item: ImResponse, doneCall: Runnable?) {
        // Only a successful response carrying a messages body is parsed; anything else reaches
        // the listener as its failure.
        if (hasMessagesBody(item)) {
            // The !! relies on hasMessagesBody having just found this body non-null.
            val messagesInConversation = item.response().body?.messages_in_conversation_body!!
            // A missing cursor becomes 0 and a missing has_more becomes false, so such a body
            // reads as a last page.
            val nextCursor = messagesInConversation.next_cursor ?: 0L
            val hasMore = messagesInConversation.has_more ?: false
            // The id comes from the first response param; if that param is absent or not a String,
            // the empty string is used.
            val conversationId: String = item.params().firstOrNull() as? String ?: ""
            // nextCursor and hasMore are captured now, so the listener gets them with whatever
            // list the loader yields.
            clientContext.messageCache.submit(
                ConversationMessagesLoader(
                    messagesInConversation,
                    this@GetMessagesByConversationHandler,
                    conversationId
                ),
                object : ResultCallback<List<ImMessage>> {
                    override fun onResult(result: List<ImMessage>) {
                        listener.onSuccess(result, nextCursor, hasMore)
                    }
                }
            )
        } else {
            listener.onFailure(item.error())
        }
    }

    fun requestMessages(
        conversationId: String,
        conversationShortId: Long,
        conversationType: Int,
        direction: Int,
        anchorIndex: Long,
        limit: Int,
        ext: Map<String, String>
    ) {
        val messageDirection = MessageDirection.fromValue(direction)
        val conversationRequest =
            MessagesInConversationRequest.Builder()
                .setConversationId(conversationId)
                .setConversationType(conversationType)
                .setConversationShortId(conversationShortId)
                .apply {
                    // The direction itself is never put into the request; it only decides whether
                    // the anchor is included. For example, FROM_LATEST drops anchorIndex 120,
                    // while any other direction sends it.
                    if (messageDirection != MessageDirection.FROM_LATEST) {
                        setAnchorIndex(anchorIndex)
                    }
                }
                .setLimit(limit)
                .setExt(ext)
                .build()

        val requestBody = ConversationRequest2.Builder()
            .putBody(IMCMD.GET_MESSAGES_BY_CONVERSATION.value, MessagesInConversationRequest.ADAPTER, conversationRequest)
            .build()
        // No extra callback is passed; results come back through j, with the conversation id.
        m(inboxType, requestBody, null, conversationId)
    }

    protected fun hasMessagesBody(item: ImResponse): Boolean =
        item.isSuccess() && item.response().body?.messages_in_conversation_body != null

    /**
     * Holds the parsed body, the handler for its client context and the conversation id until the
     * cache calls get.
     */
    private class ConversationMessagesLoader(
        private val messagesInConversation: MessagesInConversationBody,
        private val handler: GetMessagesByConversationHandler,
        private val conversationId: String
    ) : ResultSupplier<List<ImMessage>> {

        /**
         * Passes the body, the client context, the constant 7, the id and a fixed tag to
         * MessageUtils, then maps each result through toImMessage, keeping the order.
         */
        override fun get(): List<ImMessage> {
            return MessageUtils.getMessagesFromConversation(
                messagesInConversation,
                handler.clientContext,
                7,
                conversationId,
                "GetMessagesByConversationNoSaveHandler"
            ).map { it.toImMessage() }
        }
    }

    companion object
}
