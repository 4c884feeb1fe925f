/*
 * Exposes recommendAnswer of ConversationDetailState as a property reference; the JVM signature
 * string names the getter and its RecommendAnswer return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

internal object RecommendAnswerProperty : PropertyReference1Impl(ConversationDetailState::class.java, "recommendAnswer", "getRecommendAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/v1/RecommendAnswer;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).recommendAnswer
    }
}
