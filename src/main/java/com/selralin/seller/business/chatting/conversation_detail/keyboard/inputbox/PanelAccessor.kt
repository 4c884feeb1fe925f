/*
 * Provides a property reference to ChatKeyboardState.panel, whose descriptor names the getter and
 * its Panel return type.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

internal object PanelAccessor : PropertyReference1Impl(ConversationKeyboardController::class.java, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/keyboard/Panel;", 0) {
    /**
     * The receiver must be a ChatKeyboardState, or the cast throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).panel
}
