package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reads panel from ChatKeyboardState, not ConversationDetailState; a receiver of any other type fails
 * the cast.
 */
internal object PanelProperty : PropertyReference1Impl(ChatKeyboardState::class.java, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/Panel;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatKeyboardState).panel
    }
}
