/*
 * Reads toBottomButtonState from a ConversationDetailState through a read-only property reference
 * object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import kotlin.jvm.internal.PropertyReference1Impl

// Read-only property reference to ConversationDetailState.toBottomButtonState
internal object ToBottomButtonStateRef :
    PropertyReference1Impl(ConversationDetailState::class.java, "toBottomButtonState", "getToBottomButtonState()Lcom/selralin/seller/business/chatting/conversation_detail/v1/ToBottomButtonState;", 0) {
    /**
     * Casts the receiver without checking, so anything that is not a ConversationDetailState
     * throws ClassCastException.
     */
    override fun get(receiver: Any): ToBottomButtonState {
        return (receiver as ConversationDetailState).toBottomButtonState
    }
}
