/*
 * Serves as a property reference to KeyboardState.panel, and get returns the receiver's panel; a
 * receiver that is not a KeyboardState fails the cast.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

internal object PanelGetter : PropertyReference1Impl(
    KeyboardState::class.java,
    "panel",
    "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/PanelV2;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as KeyboardState).panel
    }
}
