/*
 * Reflective property reference for ConversationDetailState.recommendAnswer, read through get by
 * casting the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * The JVM signature string must match the real getter's name and its RecommendAnswer return type.
 */
internal object RecommendAnswerProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "recommendAnswer",
    "getRecommendAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v1/RecommendAnswer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).recommendAnswer
}
