/*
 * Snapshots a core Conversation into mutable properties at construction and serves the
 * Conversation interface from them. Only minIndex reads the wrapped object on each access; every
 * other getter returns a property filled once at construction or later by a setter. The setters
 * touch only these properties: setLastReadIndex writes updatedTime, setDraftText writes
 * lastShowMessageUuid, setUpdateTime writes lastMessageIndex, and setLastMessage and setData write
 * their own fields. Several interface members read properties under other names, so the getter
 * bodies decide what each returns.
 */
package conversation3

import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import app.conversation5.ConversationMemberInfo
import app.conversation5.ConversationStatus
import im.adapter.ConversationConverter
import im.adapter.MessageConverter
import im.adapter.ModelAdapter
import chat3.Message2
import okio.ByteString

/**
 * 会话包装类
 * 将会话 SDK 的 Conversation 包装为抽象 Conversation
 */
class PigeonConversation(
    private val conversation: com.bytedance.im.core.model.Conversation,
) : Conversation {

    /**
     * Set to "false" when there is no core info, no ext map or no countdown key, and draft returns
     * it.
     */
    var countdown: String =
        conversation.getCoreInfo()?.getExt()?.get("countdown") ?: "false"
    /**
     * Empty when there is no last shown message. avatarUrl returns this value and setDraftText
     * overwrites it.
     */
    var lastShowMessageUuid: String =
        conversation.getLastShowMessage()?.uuid ?: ""
    var draftContent: String? = conversation.getDraftContent()
    var conversationIdValue: String = conversation.getConversationId() ?: ""
    var shortIdValue: Long = conversation.getConversationShortId()
    var conversationTypeValue: Int = conversation.getConversationType()
    /**
     * unreadCount reads this property and setLastReadIndex writes it, so setLastReadIndex(5) makes
     * unreadCount read 5.
     */
    var updatedTime: Long = conversation.getUpdatedTime()
    var unreadCountValue: Long = conversation.getUnreadCount()
    var member: Boolean = conversation.isMember()
    var memberIds: MutableList<Long> = conversation.getMemberIds()
    /**
     * Null when the core conversation has no member list; otherwise it is a new list of converted
     * members.
     */
    var memberList = conversation.getMembers()?.map { ModelAdapter.toMember(it) }?.toMutableList()
    var lastMessageIndex: Long = conversation.getLastMessageIndex()
    var groupChat: Boolean = conversation.isGroupChat()
    var lastShowMessage: Message2? =
        conversation.getLastShowMessage()?.let { MessageConverter.wrapMessage(it) }
    var hasMore: Boolean = conversation.hasMore()
    var sortOrder: Long = conversation.getSortOrder()
    /**
     * Null without core info, and settings returns this wrapper.
     */
    var coreInfo = conversation.getCoreInfo()?.let {
        ConversationConverter.wrapLocalConversation(it)
    }
    var settingInfo: ConversationStatus? =
        conversation.getSettingInfo()?.let { ModelAdapter.toConversationStatus(it) }
    var bizExt: ByteString? = conversation.getBizExt()
    // 优先取 shop_id，缺失时取 pigeon_shop_id
    var shopId: String = conversation.getCoreInfo()?.getExt()?.let { ext ->
        ext["shop_id"] ?: ext["pigeon_shop_id"]
    } ?: ""

    /**
     * isTop reports the core hasMore value, lastReadIndex the unread count, and isDeleted the
     * member flag.
     */
    override val isTop: Boolean
        get() = hasMore

    override val lastReadIndex: Long
        get() = unreadCountValue

    override val isDeleted: Boolean
        get() = member

    override val settings: ConversationExtras?
        get() = coreInfo

    override val memberIds2: MutableList<Long>
        get() = memberIds

    override val members: MutableList<ConversationMemberInfo>?
        get() = memberList

    override val shortId: Long
        get() = shortIdValue

    override val conversationId: String
        get() = conversationIdValue

    override val conversationType: Int
        get() = conversationTypeValue

    override val name: String
        get() = shopId

    override val unreadCount: Long
        get() = updatedTime

    override val minIndex: Long
        get() = conversation.getMinIndex()

    override fun setLastReadIndex(lastReadIndex: Long) {
        updatedTime = lastReadIndex
    }

    override val lastMessage: Message2?
        get() = lastShowMessage

    override val localState: ConversationStatus?
        get() = settingInfo

    override val draft: String
        get() = countdown

    override fun setLastMessage(lastMessage: Message2?) {
        lastShowMessage = lastMessage
    }

    override fun setDraftText(draft: String) {
        lastShowMessageUuid = draft
    }

    override fun setData(data: ByteString?) {
        bizExt = data
    }

    /**
     * Reflects whether the core conversation was a group chat at construction.
     */
    override val isMarked: Boolean
        get() = groupChat

    /**
     * setUpdateTime and updateTime share lastMessageIndex, so a value that is set reads back
     * unchanged.
     */
    override fun setUpdateTime(updateTime: Long) {
        lastMessageIndex = updateTime
    }

    override val icon: String?
        get() = draftContent

    override val updateTime: Long
        get() = lastMessageIndex

    override val avatarUrl: String
        get() = lastShowMessageUuid

    override val version: Long
        get() = sortOrder

    override val data: ByteString?
        get() = bizExt
}
