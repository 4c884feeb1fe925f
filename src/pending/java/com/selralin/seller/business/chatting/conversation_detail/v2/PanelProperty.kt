/*
 * Property reference to KeyboardState.panel, typed by its getter signature as PanelV2; get casts
 * the receiver, so any other type throws ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

internal object PanelProperty : PropertyReference1Impl(
    KeyboardState::class.java,
    "panel",
    "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/PanelV2;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as KeyboardState).panel
    }
}
