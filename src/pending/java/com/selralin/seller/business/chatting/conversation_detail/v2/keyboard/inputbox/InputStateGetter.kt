/*
 * Serves as a property reference to KeyboardState.inputState; the name and JVM signature passed to
 * the superclass describe the getter, and get reads the value from the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

internal object InputStateGetter : PropertyReference1Impl(
    KeyboardState::class.java,
    "inputState",
    "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/inputbox/InputStateV2;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as KeyboardState).inputState
    }
}
