package im.messages

import callback.RequestListener
import com.bytedance.im.core.internal.link.handler.BaseLinkHandler
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageDirection
import im.client.ClientContext
import im.conversation.ImMessage
import im.conversation.toImMessage
import im.model.MessagesInConversationBody
import im.model.MessagesInConversationRequest
import im.model.RequestBody
import im.response.ImResponse
import im.task.ResultSupplier
import im.task.TaskCallback

class GetMessagesByConversationHandler(
    clientContext: ClientContext,
    private val inboxType: Int,
    listener: RequestListener<List<ImMessage>>
) : BaseLinkHandler<List<ImMessage>>(
    clientContext,
    IMCMD.GET_MESSAGES_BY_CONVERSATION.value,
    listener
) {

    /**
     * Each call sends one standalone request for a single conversation page.
     */
    override fun isSingleRequest(): Boolean = true

    override fun handleResponse(item: ImResponse, doneCall: Runnable?) {
        // Only a successful response carrying a messages body is parsed; anything else goes to
        // deliverResponse unchanged.
        if (hasMessagesBody(item)) {
            // The non-null assertion holds because hasMessagesBody already checked this exact
            // path.
            val messagesInConversation = item.responseBody?.body?.messages_in_conversation_body!!
            // A missing cursor becomes 0 and a missing has_more becomes false, so paging stops
            // rather than failing.
            val nextCursor = messagesInConversation.next_cursor ?: 0L
            val hasMore = messagesInConversation.has_more ?: false
            // A response without a conversation id is loaded under an empty string id.
            val conversationId: String = item.conversationId ?: ""
            // Converting protocol messages runs as a submitted task, and the result is dispatched
            // from its success callback.
            ImCore.get().submit(
                ConversationMessagesLoader(
                    messagesInConversation,
                    this@GetMessagesByConversationHandler,
                    conversationId
                ),
                object : TaskCallback<List<ImMessage>> {
                    override fun onSuccess(result: List<ImMessage>) {
                        // nextCursor and hasMore are captured before submission, so the callback
                        // uses the values from this response.
                        dispatchResult(result, nextCursor, hasMore)
                    }
                }
            )
        } else {
            deliverResponse(item)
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
                    // Paging from the latest message ignores the anchor; every other direction
                    // sends anchorIndex as the starting point.
                    if (messageDirection != MessageDirection.FROM_LATEST) {
                        setAnchorIndex(anchorIndex)
                    }
                }
                .setLimit(limit)
                .setExt(ext)
                .build()

        val requestBody =
            RequestBody.Builder().setConversationRequest(conversationRequest).build()
        // No extra callback is passed; results come back through handleResponse.
        sendRequest(inboxType, requestBody, null)
    }

    protected fun hasMessagesBody(item: ImResponse): Boolean =
        item.isSuccess && item.responseBody?.body?.messages_in_conversation_body != null

    private class ConversationMessagesLoader(
        private val messagesInConversation: MessagesInConversationBody,
        private val handler: GetMessagesByConversationHandler,
        private val conversationId: String
    ) : ResultSupplier<List<ImMessage>> {

        /**
         * Runs inside the submitted task and maps each parsed message to ImMessage.
         */
        override fun load(): List<ImMessage> {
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
