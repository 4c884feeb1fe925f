package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.panel, so the subscriber reacts only to panel changes,
 * including changes to null.
 */
final class PanelPropertyRef extends PropertyReference1Impl {
    public static final PanelPropertyRef INSTANCE = new PanelPropertyRef();

    PanelPropertyRef() {
        super(ChatKeyboardState.class, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/Panel;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getPanel();
    }
}
