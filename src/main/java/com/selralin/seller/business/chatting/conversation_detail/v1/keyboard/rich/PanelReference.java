/*
 * Exposes ChatKeyboardState's panel getter as a property reference through one shared static
 * instance, so code that takes a property reference can read panel from any ChatKeyboardState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.panel; the descriptor must match the getter signature
 * exactly.
 */
final class PanelReference extends PropertyReference1Impl {
    public static final PanelReference instance;
    
    static {
        instance = new PanelReference();
    }
    
    PanelReference() {
        super(ChatKeyboardState.class, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/Panel;", 0);
    }
    
    @Override
    public Object get(final Object o) {
        // The cast throws ClassCastException if given anything other than a ChatKeyboardState.
        return ((ChatKeyboardState)o).getPanel();
    }
}
