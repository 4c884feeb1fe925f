package com.selralin.seller.business.chatting.conversation_list.list

import chat2.UIConversation

/**
 * Wait time order, as chat2's sortMessages: conversations without a reply first, the smallest
 * countdown time at the top; then the replied ones, newest update first.
 */
class WaitTimeComparator : Comparator<UIConversation> {
    override fun compare(left: UIConversation, right: UIConversation): Int {
        if (left.hasReply != right.hasReply) return left.hasReply.compareTo(right.hasReply)
        return if (!left.hasReply) {
            left.countDownTime.compareTo(right.countDownTime)
        } else {
            right.updatedTime.compareTo(left.updatedTime)
        }
    }
}
