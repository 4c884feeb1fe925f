/*
 * Reflection-style accessor for quickReplyAnswer, a QuickReplyAnswer, on ConversationDetailState;
 * get reads it after casting the receiver, so a wrong type throws.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

internal object QuickReplyAnswerProperty : PropertyReference1Impl(ConversationDetailState::class.java, "quickReplyAnswer", "getQuickReplyAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v1/QuickReplyAnswer;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).quickReplyAnswer
    }
}
