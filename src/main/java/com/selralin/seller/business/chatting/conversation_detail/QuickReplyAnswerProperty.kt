/*
 * Represents ConversationDetailState.quickReplyAnswer as a property reference object, giving the
 * owner class, property name and JVM getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object QuickReplyAnswerProperty : PropertyReference1Impl(ConversationDetailState::class.java, "quickReplyAnswer", "getQuickReplyAnswer()Lcom/selralin/seller/business/chatting/conversation_detail/QuickReplyAnswer;", 0) {
    /**
     * The receiver must be a non-null ConversationDetailState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).quickReplyAnswer
}
