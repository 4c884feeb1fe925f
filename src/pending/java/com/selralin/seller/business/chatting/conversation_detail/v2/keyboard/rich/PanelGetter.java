/*
 * Backs a Kotlin property reference to the panel of a KeyboardState; get casts its argument and
 * calls getPanel, and every caller shares the single INSTANCE.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference used to select only panel from KeyboardState.
 */
final class PanelGetter extends PropertyReference1Impl {
    public static final PanelGetter INSTANCE = new PanelGetter();

    PanelGetter() {
        // The descriptor string must match getPanel's JVM signature exactly.
        super(KeyboardState.class, "panel", "getPanel()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/PanelV2;", 0);
    }

    @Override
    public Object get(Object obj) {
        // A non-KeyboardState argument fails here with ClassCastException.
        return ((KeyboardState) obj).getPanel();
    }
}
