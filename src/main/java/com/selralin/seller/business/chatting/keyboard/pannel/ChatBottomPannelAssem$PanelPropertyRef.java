/*
 * Exposes ChatKeyboardState.panel as a property reference, which lets ChatBottomPannelAssem
 * subscribe only to changes of the selected Panel.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class ChatBottomPannelAssem$PanelPropertyRef extends PropertyReference1Impl {
    public static final ChatBottomPannelAssem$PanelPropertyRef INSTANCE = new ChatBottomPannelAssem$PanelPropertyRef();

    ChatBottomPannelAssem$PanelPropertyRef() {
        super(ChatKeyboardState.class, "panel", "getPanel()Lcom/selralin/seller/business/chatting/keyboard/Panel;", 0);
    }

    @Override
    public Object get(Object obj) {
        // May return null; the panel observer reads null as no panel open.
        return ((ChatKeyboardState) obj).getPanel();
    }
}
