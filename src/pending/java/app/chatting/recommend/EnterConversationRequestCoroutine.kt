/*
 * Sends up to five of the leading messages as a batch query to requestAssistTalkStatic, tagged
 * with a read state. A positive count marks the conversation unread and also caps the batch at
 * count. Otherwise, the read state depends on the first message, and only the five-message cap
 * applies. A failure while choosing or converting messages is logged, the list stays empty, and no
 * request is made.
 */
package app.chatting.recommend

import app.chat.model.MsgType
import app.chatting.recommend.RecommendConditionManager.AssistRequestExt
import app.chatting.recommend.RecommendConditionManager.ConversationReadState
import app.chatting.recommend.RecommendConditionManager.RequestSource
import app.compat.CompatHelper
import brireza.UserMessage
import message.starling.UIMessageBaseInfo

class EnterConversationRequestCoroutine(
    private val count: Long,
    private val messages: List<UIMessageBaseInfo>,
    private val manager: RecommendConditionManager
) {

    suspend operator fun invoke() {
        val messageList = mutableListOf<UserMessage>()
        var readType = ""
        try {
            val limitCount: Int
            if (count > 0) {
                limitCount = count.toInt()
                readType = ConversationReadState.UNREAD.value
            } else {
                // An empty messages list throws here; the catch logs it and nothing is sent.
                readType =
                    if (messages[0].isExtTypeOne()) ConversationReadState.READ_CUSTOMER.value else ConversationReadState.READ_NOT_CUSTOMER.value
                limitCount = Int.MAX_VALUE
            }
            // Take at most 5 messages, and no more than limitCount
            var index = limitCount
            // Example: count 3 with 10 messages gives index 3; count 0 with 2 messages gives
            // Int.MAX_VALUE, then 5, then 2.
            if (index > 5) {
                index = 5
            }
            if (index > messages.size) {
                index = messages.size
            }
            if (index > 0) {
                // The subList view is copied into a new ArrayList before conversion.
                messageList += convertToUserMessages(manager, ArrayList(messages.subList(0, index)))
            }
        } catch (e: Throwable) {
            CompatHelper.logDebug("RecommendConditionManager", "enterConversationRequest throwable: $e")
        }
        CompatHelper.logPlain("RecommendConditionManager", "enterConversationRequest messages size = ${messageList.size}")
        if (messageList.isNotEmpty()) {
            // Reversed, so the request receives the selected messages in the opposite order from
            // messages.
            messageList.reverse()
            requestAssistTalkStatic(
                manager = manager,
                source = RequestSource.SOURCE_QUERY,
                msgType = MsgType.MSG_TYPE_BATCH_QUERY,
                userMessages = messageList,
                assistRequestExt = AssistRequestExt(assistRecRequestType = readType)
            )
        }
    }
}
