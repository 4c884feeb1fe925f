package messagerequest

import app.message.request.MessageRequestType
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.MessageRequestSimConvInfo

/**
 * The message request manager's summaries of stranger conversations: a conversation's summary,
 * which kind of request it counts as, and the totals of a set of them.
 */
object MessageRequestUtils {

    fun toConvInfo(conversation: Conversation): MessageRequestSimConvInfo =
        MessageRequestSimConvInfo(conversation.unreadCount, conversation.lastMessageIndex, conversation.isStranger, conversation.isRisky)

    /**
     * The kinds as the conversation table filters them (ConvTableQueryInfo): every stranger, the
     * strangers not marked risky, every risky one.
     */
    fun matchesType(info: MessageRequestSimConvInfo, type: MessageRequestType): Boolean = when (type) {
        MessageRequestType.ALL_STRANGER -> info.isStranger
        MessageRequestType.STRANGER_NOT_RISKY -> info.isStranger && !info.isRisky
        MessageRequestType.ALL_RISKY -> info.isRisky
    }

    fun getConversationCount(infoMap: Map<String, MessageRequestSimConvInfo>): Int = infoMap.size

    fun getUnreadCount(infoMap: Map<String, MessageRequestSimConvInfo>): Long =
        infoMap.values.sumOf { it.unreadCount }
}
