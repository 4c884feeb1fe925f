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

    /**
     * Fields are copied once at construction; only cursor, the hasMore flag and the conversations
     * are exposed.
     */
    private val groupName: String = origin.getGroupName()
    private val updatedTime: Long = origin.getOwnerId()
    private val cursor: Long = origin.getCursor()
    /**
     * The SDK hasMore flag is stored as member and returned by hasMore().
     */
    private val member: Boolean = origin.isHasMore()
    private val inboxType: Int = origin.getTotalCount()
    private val hasMore: Boolean = origin.isOnlyConversationShortId()
    private val memberIds: List<Long> = origin.getShortIdList()

    // 每个会话取其消息中第一条 svrStatus 为 0 的消息作为最后一条消息
    private val conversations: List<Conversation> = origin.getConversationsWithMessages().map { entity ->
        val dyConversation = ModelConverter.toConversation(entity.first)
        // Takes the first message with svrStatus 0 in the order the SDK returns them; with none,
        // the last message is null.
        val latestMessage = entity.second
            .firstOrNull { it.getSvrStatus() == 0 }
            ?.let { ModelConverter.toMessage(it) }
        // The result of applyLastMessage becomes the list entry, so each conversation carries the
        // chosen message.
        ConversationConverter.applyLastMessage(dyConversation, latestMessage)
    }

    override fun hasMore(): Boolean {
        return member
    }

    override fun getItems(): List<Conversation> {
        return conversations
    }

    override fun getCursor(): Long {
        return cursor
    }
}
