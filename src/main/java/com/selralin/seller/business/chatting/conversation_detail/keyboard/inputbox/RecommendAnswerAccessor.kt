/*
 * Provides a property reference to ConversationDetailState.recommendAnswer, whose descriptor names
 * the getter and its RecommendAnswer return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.PropertyReference1Impl

internal object RecommendAnswerAccessor :
    PropertyReference1Impl(
        ConversationDetailState::class.java,
        "recommendAnswer",
        "getRecommendAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/RecommendAnswer;",
        0
    ) {
    /**
     * The receiver must be a ConversationDetailState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).recommendAnswer
}
