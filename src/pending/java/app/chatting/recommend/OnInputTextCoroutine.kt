/*
 * Sends the typed query as one text message to requestAssistTalkStatic after a 400 ms pause,
 * marked as input-sourced.
 */
package app.chatting.recommend

import app.chat.model.MsgType
import app.chatting.recommend.RecommendConditionManager.AssistRequestExt
import app.chatting.recommend.RecommendConditionManager.RequestSource
import brireza.Order
import brireza.UserMessage
import kotlinx.coroutines.delay

class OnInputTextCoroutine(private val query: String, private val manager: RecommendConditionManager) {

    suspend operator fun invoke() {
        // If the coroutine is cancelled during this pause, no request is sent.
        delay(400L)
        requestAssistTalkStatic(
            manager = manager,
            source = RequestSource.SOURCE_INPUT,
            msgType = MsgType.MSG_TYPE_TEXT,
            userMessages = mutableListOf(
                UserMessage(
                    msgUnionId = "0",
                    msgType = MsgType.MSG_TYPE_TEXT,
                    content = query,
                    order = if (getPageOrderId(manager).isNullOrEmpty()) null else Order(
                        orderID = getPageOrderId(manager) ?: "",
                    ),
                    text = query,
                )
            ),
            assistRequestExt = getAssistRequestExt(manager) ?: AssistRequestExt()
        )
    }
}
