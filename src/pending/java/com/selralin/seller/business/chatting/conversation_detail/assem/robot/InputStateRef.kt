/*
 * Property reference that reads inputState from a ConversationKeyboardController. The name and
 * getter descriptor strings must match that controller's getter.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import keyboard.ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

// 属性引用 ConversationKeyboardController::inputState
internal object InputStateRef : PropertyReference1Impl(
    ConversationKeyboardController::class.java,
    "inputState",
    "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/keyboard/inputbox/InputState;",
    0
) {
    /**
     * A receiver that is not a ConversationKeyboardController makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).inputState
}
