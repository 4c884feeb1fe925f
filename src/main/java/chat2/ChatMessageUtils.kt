package chat2

import app.conversation5.Conversation
import message.starling.UIMessageBaseInfo

fun Conversation.shouldStartCountdown(lastMsg: UIMessageBaseInfo?): Boolean {
    val lastMsg = lastMsg ?: this.lastMessage?.let { UIMessageBaseInfo.FACTORY.fromSdkMessage(it) } ?: return true

    if (lastMsg.isExtTypeOne()) {
        return false
    }

    val countdownSet = this.settings?.extras?.get("countdown")
    return (countdownSet == "true").not()
}

fun List<UIConversation>.sortMessages(): List<UIConversation> {
    return sortedWith { o1, o2 ->
        val reply1 = o1.hasReply
        val reply2 = o2.hasReply

        // 没有 reply 的排在前面
        if (reply1 != reply2) {
            return@sortedWith reply1.compareTo(reply2)
        }

        if (!reply1 && !reply2) {
            // Sort by countDownTime if both do not have reply: count down smaller will stay top
            o1.countDownTime.compareTo(o2.countDownTime)
        } else {
            // Sort by updatedTime if both have reply: newest first.
            o2.updatedTime.compareTo(o1.updatedTime)
        }
    }
}
