/*
 * Marks a conversation as having no more messages to fetch and notifies listeners with
 * conversation change type 17. Command updates look the conversation up by id and write the flag
 * to the store before loading it. Status messages look it up by short id and only change and
 * dispatch the loaded object.
 */
package app.im.command

import app.conversation4.ConvShortIdPayload
import app.conversation4.StatusMessage
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.Conversation
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 标记会话hasMore = false，表示无更多消息
 */
class MarkConvNoMoreUpdater(
    private val clientContext: ClientContext,
) : CommandUpdater, MessageUpdater {

    /**
     * The conversation is set to have no more messages and notified with change type 17, whether
     * it was read after the store's update (update) or still reports more (status messages).
     */
    private fun markNoMore(conversation: Conversation) {
        conversation.setHasMore(false)
        clientContext.storage.eventBus.dispatchConversation(
            conversation,
            17
        )
    }

    /**
     * Returns ENTITY_MISSING when the conversation cannot be loaded, even though setNoMore has
     * already been called by then.
     */
    override fun update(messageBody: MessageBody, cmdMsg: CommandPayload): ApiResult {
        clientContext.taskQueue.info(TAG, "mark conversation no more")
        val conversationId = cmdMsg.conversationId
        val dao = clientContext.storage.statsCollector.coreServices.transport
        dao.setNoMore(conversationId)
        val conversation = dao.findConversation(conversationId)
        return if (conversation != null) {
            markNoMore(conversation)
            ApiResult.Success()
        } else {
            ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
        }
    }

    override fun handleStatusMessage(
        messageBody: MessageBody,
        statusMessage: StatusMessage,
        inboxType: Int,
    ): ApiResult {
        clientContext.taskQueue.info(TAG, "mark conversation no more from StatusMessage")
        // A decode failure returns PARSE_FAILURE and skips the lookup.
        val shortId = try {
            // Decode entity -> conversation_short_id
            ConvShortIdPayload.ADAPTER.decode(statusMessage.entity)
                .conversation_short_id
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "decode markConvRead StatusMessage", e)
            return ApiResult.Error(ErrorCode.PARSE_FAILURE, e.message)
        }
        val dao = clientContext.storage.statsCollector.coreServices.transport
        // This path looks the conversation up by short id and never calls setNoMore. Only the
        // in-memory object and the dispatch carry the change.
        val conversation = dao.findByShortId(shortId)
        if (conversation != null) {
            markNoMore(conversation)
            return ApiResult.Success()
        }
        return ApiResult.Error(ErrorCode.ENTITY_MISSING, "Conversation not found")
    }

    companion object {
        private const val TAG = "MarkConvNoMoreUpdater"
    }
}
