/*
 * Implements ConversationSource by forwarding each call to the shared CommonConversationListModel,
 * wrapping the caller's listener in one of three nested adapters. On the way back, the adapters
 * translate SDK results: conversations go through ModelConverter, group results become
 * ConversationGroupResult, and message pages become Message2 lists. Any ErrorInfo goes through
 * ModelAdapter.toError. The adapters call the listener directly inside the model's callback, with
 * no thread switch. Parsing a push string is the only call that returns its result directly
 * instead of through a listener.
 */
package conversation3

import app.conversation5.Conversation
import app.conversation5.ConversationSource
import app.conversation5.InboxPage
import app.conversation5.MessageBatch
import app.conversation5.MessageQuery
import callback.Callback2
import com.bytedance.im.core.model.ErrorInfo
import im.conversation.ConversationGroupQueryResult
import im.conversation.ImMessage
import im.conversation.list.CommonConversationListModel
import chat3.Message2
import im.pigeon.api.PagedCallback
import im.pigeon.api.PigeonCallback

/**
 * 会话仓库 Repository
 * 将会话 SDK 的数据转换为统一的抽象数据模型
 */
class ConversationRepository(
    private val commonConversationListModel: CommonConversationListModel
) : ConversationSource {

    /**
     * Adapts a single-conversation callback to PigeonCallback, and each SDK callback leads to
     * exactly one listener call.
     */
    class ConversationCallback(
        private val listener: PigeonCallback<Conversation>
    ) : Callback2<im.conversation.Conversation> {
        override fun onSuccess(data: im.conversation.Conversation?) {
            // The listener takes a conversation: with none it hears of a failure with no error.
            if (data == null) listener.onError(null) else listener.onSuccess(ModelConverter.toConversation(data))
        }

        override fun onError(error: ErrorInfo?) {
            // A null ErrorInfo reaches the listener as a null error rather than being converted,
            // and the other two adapters do the same.
            listener.onError(error?.let { im.adapter.ModelAdapter.toError(it) })
        }
    }

    /**
     * Wraps each group result in ConversationGroupResult in list order, so the listener gets one
     * MessageBatch per query result.
     */
    class GroupListCallback(
        private val listener: PigeonCallback<List<MessageBatch>>
    ) : Callback2<List<ConversationGroupQueryResult>> {
        override fun onSuccess(data: List<ConversationGroupQueryResult>?) {
            // The listener takes a list: with none it hears of a failure with no error.
            if (data == null) listener.onError(null) else listener.onSuccess(data.map { ConversationGroupResult(it) })
        }

        override fun onError(error: ErrorInfo?) {
            listener.onError(error?.let { im.adapter.ModelAdapter.toError(it) })
        }
    }

    /**
     * Adapts the paged message callback. Unlike the other two adapters, it subclasses
     * PagedResultCallback, whose failure hook is onFailure.
     */
    class MessageListCallback(
        private val listener: PagedCallback<List<Message2>>
    ) : callback.PagedResultCallback<List<ImMessage>>() {
        override fun onSuccess(
            data: List<ImMessage>?,
            next: Long,
            hasMore: Boolean
        ) {
            // The cursor and hasMore are still reported when data is null (as an empty page), so
            // paging state is never lost.
            listener.onPageLoaded(
                result = data?.map { ModelConverter.toMessage(it) }.orEmpty(),
                nextCursor = next,
                hasMore = hasMore
            )
        }

        override fun onFailure(error: ErrorInfo?) {
            listener.onError(error?.let { im.adapter.ModelAdapter.toError(it) })
        }
    }

    override fun queryConversations(
        inboxType: Int,
        query: List<MessageQuery>,
        onlyConversationShortId: Boolean,
        listener: PigeonCallback<List<MessageBatch>>
    ) {
        // Each MessageQuery is converted in order through ModelConverter.toConversationQuery
        // before the model is called, so result order can follow query order.
        val dyQueryList = query.map { ModelConverter.toConversationQuery(it) }
        commonConversationListModel.queryConversationGroups(
            inboxType,
            dyQueryList,
            onlyConversationShortId,
            GroupListCallback(listener)
        )
    }

    /**
     * ext is passed through unchanged, null values included, and the updated conversation returns
     * through ConversationCallback.
     */
    override fun updateConversation(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        ext: Map<String, String?>,
        listener: PigeonCallback<Conversation>
    ) {
        commonConversationListModel.updateConversation(
            inboxType,
            conversationId,
            shortId,
            conversationType,
            ext,
            ConversationCallback(listener)
        )
    }

    /**
     * Cursor, direction and limit go to the model unchanged. The page comes back through
     * MessageListCallback with the model's next cursor and hasMore flag.
     */
    override fun queryMessages(
        inboxType: Int,
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        direction: Int,
        cursor: Long,
        limit: Int,
        ext: Map<String, String>,
        listener: PagedCallback<List<Message2>>
    ) {
        commonConversationListModel.queryMessages(
            inboxType,
            conversationId,
            shortId,
            conversationType,
            direction,
            cursor,
            limit,
            ext,
            MessageListCallback(listener)
        )
    }

    /**
     * Returns null when the model yields null for the string; otherwise it wraps the parsed
     * content in ConversationListItem.
     */
    override fun parseInboxPage(jsonString: String): InboxPage? {
        return commonConversationListModel.parseGroupPushContent(jsonString)
            ?.let { ConversationListItem(it) }
    }
}
