/*
 * Describes ConversationDetailState.toBottomButtonState as a property reference object, naming its
 * owner class, property and JVM getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.internal.PropertyReference1Impl

internal object ToBottomButtonStateProperty : PropertyReference1Impl(ConversationDetailState::class.java, "toBottomButtonState", "getToBottomButtonState()Lcom/selralin/seller/business/chatting/conversation_detail/ToBottomButtonState;", 0) {
    /**
     * The unchecked cast means a null receiver, or one of any other type, throws here.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationDetailState).toBottomButtonState
}
