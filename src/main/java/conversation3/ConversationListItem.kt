/*
 * Adapts a group push content into an InboxPage, converting at construction every group entry into
 * a PigeonConversationGroupName and the optional message through ModelConverter. count reports the
 * push type and nextCursor the conversation short id. ext is copied but not exposed.
 */
package conversation3

import app.conversation5.ConversationMember
import app.conversation5.InboxPage
import im.conversation.ConversationGroupPushContent
import chat3.Message2

/**
 * 会话分组推送内容
 * 将会话 SDK 的 ConversationGroupPushContent 包装为抽象 InboxPage
 */
class ConversationListItem(
    private val origin: ConversationGroupPushContent
) : InboxPage {

    private val type: Int = origin.pushType

    private val members: MutableList<ConversationMember> =
        origin.groups.mapTo(mutableListOf()) { PigeonConversationGroupName(userId = it.userId, customGroupName = it.customGroupName) }

    private val ownerId: Long = origin.conversationShortId

    /**
     * Null when the push carries no message.
     */
    override val lastMessage: Message2? =
        origin.message?.let { ModelConverter.toMessage(it) }

    private val ext: Map<String, String> = origin.ext

    override val items: MutableList<ConversationMember>
        get() = members

    override val count: Int
        get() = type

    override val nextCursor: Long
        get() = ownerId
}
