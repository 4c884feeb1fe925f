/*
 * Sends typed input text as a single text message in an assist request after a 400 ms pause. It
 * uses the stored request settings, or defaults when there are none.
 */
package com.selralin.seller.business.chatting.conversation_detail

import chatmsg.TooltipBundle
import brireza.Order
import brireza.UserMessage
import kotlinx.coroutines.delay

private suspend fun RecommendConditionManager.inputTextSend(content: String) {
    delay(400)
    val userMessages = mutableListOf<UserMessage>()
    // An order is attached only when sessionId is non-empty, and it carries sessionId as the order
    // id.
    val order = if (sessionId.isNullOrEmpty()) {
        null
    } else {
        Order(orderId = sessionId ?: "")
    }
    userMessages.add(
        UserMessage(
            "0",
            msgType = TooltipBundle.MSG_TYPE_TEXT,
            content = content,
            orderId = order,
            localExtraContent = content
        )
    )
    requestAssistTalk(
        RecommendConditionManager.RequestSource.SOURCE_INPUT,
        TooltipBundle.MSG_TYPE_TEXT,
        userMessages,
        getAssistRequest() ?: RecommendConditionManager.AssistRequest()
    )
}
