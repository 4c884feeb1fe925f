/*
 * Serves as a reflective property reference to KeyboardState.inputShowStatus, and its get reads
 * the property straight from the receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

internal object InputShowStatusGetter : PropertyReference1Impl(
    KeyboardState::class.java,
    "inputShowStatus",
    "getInputShowStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/InputShowStatusV2;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver of any other type makes the cast throw.
        return (receiver as KeyboardState).inputShowStatus
    }
}
