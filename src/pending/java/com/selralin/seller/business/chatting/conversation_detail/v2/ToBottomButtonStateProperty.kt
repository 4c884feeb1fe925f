/*
 * Kotlin property reference to toBottomButtonState on ConversationDetailState, declared with its
 * owner class, property name and JVM getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * 跳转底部按钮的状态property
 */
internal object ToBottomButtonStateProperty : PropertyReference1Impl(
    ConversationDetailState::class.java,
    "toBottomButtonState",
    "getToBottomButtonState()Lcom/selralin/seller/business/chatting/conversation_detail/v2/ToBottomButtonStateV2;",
    0,
) {
    /**
     * The receiver must be a ConversationDetailState. A null or foreign receiver fails the cast
     * with an exception.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ConversationDetailState).toBottomButtonState
    }
}
