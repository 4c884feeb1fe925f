package conversation3

import app.conversation5.ConversationMember
import app.conversation5.InboxPage
import im.conversation.ConversationGroupPushContent
import im.message.Message2

/**
 * 会话分组推送内容
 * 将会话 SDK 的 ConversationGroupPushContent 包装为抽象 InboxPage
 */
class ConversationListItem(
    private val origin: ConversationGroupPushContent
) : InboxPage {

    /**
     * The push type is stored and exposed through getCount.
     */
    private val type: Int = origin.getPushType()

    /**
     * Each pushed group becomes one member entry holding its user id and custom group name.
     */
    private val members: List<ConversationMember> =
        origin.getGroups().map { PigeonConversationGroupName(userId = it.getUserId(), customGroupName = it.getCustomGroupName()) }

    /**
     * The conversation short id is exposed through getNextCursor.
     */
    private val ownerId: Long = origin.getConversationShortId()

    /**
     * Null when the push carries no message.
     */
    private val lastMessage: Message2? =
        origin.getMessage()?.let { ModelConverter.toMessage(it) }

    private val ext: Map<String, String> = origin.getExt()

    override fun getItems(): List<ConversationMember> {
        return members
    }

    override fun getLastMessage(): Message2? {
        return lastMessage
    }

    override fun getCount(): Int {
        return type
    }

    override fun getNextCursor(): Long {
        return ownerId
    }
}
