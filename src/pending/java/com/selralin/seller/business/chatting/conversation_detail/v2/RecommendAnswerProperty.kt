/*
 * Property reference to ConversationDetailState.recommendAnswer, typed as RecommendAnswerV2; get
 * casts its receiver, so other types throw ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

internal object RecommendAnswerProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "recommendAnswer",
    "getRecommendAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v2/RecommendAnswerV2;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).recommendAnswer
}
