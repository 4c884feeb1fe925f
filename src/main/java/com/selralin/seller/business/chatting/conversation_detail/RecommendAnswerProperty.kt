/*
 * Gives a property reference object for ConversationDetailState.recommendAnswer, built from the
 * owner class, the property name and its getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object RecommendAnswerProperty : PropertyReference1Impl(ConversationDetailState::class.java, "recommendAnswer", "getRecommendAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/RecommendAnswer;", 0) {
    /**
     * Passing null or any other type as the receiver makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).recommendAnswer
}
