/*
 * Reflective property handle for KeyboardState.inputState. The base class receives the owner
 * class, the name and the JVM getter signature, while get reads the value directly after casting
 * the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

internal object InputStateGetter : PropertyReference1Impl(
    KeyboardState::class.java,
    "inputState",
    "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/inputbox/InputState;",
    0
) {

    override fun get(keyboardState: Any?): Any? {
        return (keyboardState as KeyboardState).inputState
    }
}
