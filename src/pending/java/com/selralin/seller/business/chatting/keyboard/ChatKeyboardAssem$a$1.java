/*
 * Fills one UI slot of the chat keyboard: given a UiContentScope, configure sets the container
 * view id to chat_input_container and the assem class to ChatInputAssem. invoke calls configure
 * and returns Unit.
 */
package com.selralin.seller.business.chatting.keyboard;

import com.bytedance.assem.arch.core.UiContentScope;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.selralin.seller.business.chatting.keyboard.inputbox.ChatInputAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ChatKeyboardAssem$a$1 extends Lambda<Unit> implements Function1<UiContentScope, Unit> {
    /**
     * One shared, stateless instance, which ChatKeyboardAssem passes each time it assembles.
     */
    public static final ChatKeyboardAssem$a$1 INSTANCE = new ChatKeyboardAssem$a$1();

    ChatKeyboardAssem$a$1() {
        // The 1 is the arity Kotlin's Lambda base class expects, matching Function1.
        super(1);
    }

    public final void configure(UiContentScope uiContentScope) {
        uiContentScope.setContainerId(R.id.chat_input_container);
        uiContentScope.setAssemClass(Reflection.getOrCreateKotlinClass(ChatInputAssem.class));
    }

    @Override
    public Unit invoke(UiContentScope uiContentScope) {
        this.configure(uiContentScope);
        return Unit.INSTANCE;
    }
}
