/*
 * Adapts one group query result into a MessageBatch. Every field is copied from the source once,
 * at construction. Each paired conversation and message list is converted into a Conversation.
 * Only cursor, hasMore and items are exposed, and items returns the same mutable list on every
 * read, so edits to it persist.
 */
package conversation3

import app.conversation5.Conversation
import app.conversation5.MessageBatch
import im.adapter.ConversationConverter
import im.conversation.ConversationGroupQueryResult

/**
 * 会话分组查询结果
 * 将会话 SDK 的 ConversationGroupQueryResult 包装为抽象 MessageBatch
 */
class ConversationGroupResult(
    private val origin: ConversationGroupQueryResult
) : MessageBatch {

    private val groupName: String = origin.groupName
    private val updatedTime: Long = origin.ownerId
    override val cursor: Long = origin.cursor
    /**
     * The SDK hasMore flag is stored as member and returned as hasMore.
     */
    private val member: Boolean = origin.hasMore
    private val inboxType: Int = origin.totalCount
    private val onlyShortIds: Boolean = origin.onlyConversationShortId
    private val memberIds: List<Long> = origin.shortIdList

    // 每个会话取其消息中第一条 svrStatus 为 0 的消息作为最后一条消息
    private val conversations: MutableList<Conversation> = origin.conversationsWithMessages.mapTo(mutableListOf()) { entity ->
        val dyConversation = ModelConverter.toConversation(entity.first)
        // When no message has svrStatus 0, or the message list is empty, null is passed to
        // applyLastMessage as the last message.
        val latestMessage = entity.second
            .firstOrNull { it.svrStatus == 0 }
            ?.let { ModelConverter.toMessage(it) }
        // The value that applyLastMessage returns becomes the list element, so it is what items
        // exposes.
        ConversationConverter.applyLastMessage(dyConversation, latestMessage)
    }

    override val hasMore: Boolean
        get() = member

    override val items: MutableList<Conversation>
        get() = conversations
}
