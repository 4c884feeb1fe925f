/*
 * Property reference to ChatKeyboardState.panel exposed as one shared INSTANCE; get casts its
 * argument to ChatKeyboardState and returns getPanel, so a different type throws
 * ClassCastException.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class PanelGetter extends PropertyReference1Impl {
    public static final PanelGetter INSTANCE = new PanelGetter();

    PanelGetter() {
        super(ChatKeyboardState.class, "panel", "getPanel()Lcom/selralin/seller/business/chatting/keyboard/Panel;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getPanel();
    }
}
