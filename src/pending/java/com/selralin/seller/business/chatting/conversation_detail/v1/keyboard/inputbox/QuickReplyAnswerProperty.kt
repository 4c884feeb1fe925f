/*
 * Reflective property reference for ConversationDetailState.quickReplyAnswer, read through get by
 * casting the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * The JVM signature string must match the real getter's name and its QuickReplyAnswer return type.
 */
internal object QuickReplyAnswerProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "quickReplyAnswer",
    "getQuickReplyAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v1/QuickReplyAnswer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).quickReplyAnswer
}
