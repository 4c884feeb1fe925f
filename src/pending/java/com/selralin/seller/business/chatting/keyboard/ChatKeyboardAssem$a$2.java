/*
 * Fills the keyboard's second UI slot: configure sets the container view id to
 * chat_bottom_panel_container and the assem class to ChatBottomPannelAssem on the given
 * UiContentScope. invoke calls configure and returns Unit.
 */
package com.selralin.seller.business.chatting.keyboard;

import com.bytedance.assem.arch.core.UiContentScope;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.selralin.seller.business.chatting.keyboard.pannel.ChatBottomPannelAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ChatKeyboardAssem$a$2 extends Lambda<Unit> implements Function1<UiContentScope, Unit> {
    /**
     * One shared, stateless instance, reused by ChatKeyboardAssem for the bottom panel slot.
     */
    public static final ChatKeyboardAssem$a$2 INSTANCE = new ChatKeyboardAssem$a$2();

    ChatKeyboardAssem$a$2() {
        super(1);
    }

    public final void configure(UiContentScope uiContentScope) {
        uiContentScope.setContainerId(R.id.chat_bottom_panel_container);
        uiContentScope.setAssemClass(Reflection.getOrCreateKotlinClass(ChatBottomPannelAssem.class));
    }

    @Override
    public Unit invoke(UiContentScope uiContentScope) {
        this.configure(uiContentScope);
        return Unit.INSTANCE;
    }
}
