/*
 * Reads the panel of a ConversationKeyboardController through a property reference object built
 * from the class, name and getter signature.
 */
package com.selralin.seller.business.chatting.conversation_detail

import keyboard.ConversationKeyboardController
import kotlin.jvm.internal.PropertyReference1Impl

internal object PanelProperty : PropertyReference1Impl(ConversationKeyboardController::class.java, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/keyboard/Panel;", 0) {
    /**
     * The receiver must be a non-null ConversationKeyboardController, or the cast throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as ConversationKeyboardController).panel
}
