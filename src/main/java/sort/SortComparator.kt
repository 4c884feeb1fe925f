package sort

import chat2.UIConversation
import com.selralin.seller.business.chatting.conversation_list.list.WaitTimeComparator
import conversation.list.ConversationGroupType

/**
 * The chat list's order with the high priority folder on: overdue conversations first, then those
 * due soon, then by wait time. The unassigned group keeps the newest first.
 */
class SortComparator(private val groupType: ConversationGroupType) : Comparator<UIConversation> {
    private val waitTimeComparator = WaitTimeComparator()

    override fun compare(left: UIConversation, right: UIConversation): Int {
        if (groupType == ConversationGroupType.UNASSIGNED) return right.updatedTime.compareTo(left.updatedTime)
        val now = System.currentTimeMillis()
        val rank = priority(left, now).compareTo(priority(right, now))
        return if (rank != 0) rank else waitTimeComparator.compare(left, right)
    }

    private fun priority(conversation: UIConversation, now: Long): Int = when {
        conversation.isOverdue(now) -> 0
        conversation.isUrgent(now) -> 1
        else -> 2
    }
}
