/*
 * Provides a property reference to ChatKeyboardState.inputState, whose descriptor names the getter
 * and its InputBoxState return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

internal object InputStateAccessor :
    PropertyReference1Impl(ConversationKeyboardController::class.java, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/keyboard/inputbox/InputBoxState;", 0) {
    /**
     * The receiver must be a ChatKeyboardState, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).inputState
}
