package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reads panel from KeyboardState, not ConversationDetailState; a receiver of any other type fails
 * the cast.
 */
internal object PanelProperty : PropertyReference1Impl(KeyboardState::class.java, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/Panel;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as KeyboardState).panel
    }
}
