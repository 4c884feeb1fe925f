/*
 * Fills a UIContentAssemSpec so that a ChatInputAssem is placed in the view with id
 * chat_input_container. ChatKeyboardAssem passes INSTANCE to its assembler before the bottom panel
 * spec; the assembler calls invoke, which runs configure and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard;

import com.bytedance.assem.arch.core.UIContentAssemSpec;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.ChatInputAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

final class ChatInputAssemConfig extends Lambda implements Function1<UIContentAssemSpec, Unit> {
    public static final ChatInputAssemConfig INSTANCE = new ChatInputAssemConfig();

    ChatInputAssemConfig() {
        super(1);
    }

    public final void configure(UIContentAssemSpec $this$uiContentAssem) {
        // Rejects a null spec with an exception before any field is set.
        Intrinsics.checkNotNullParameter($this$uiContentAssem, "$this$uiContentAssem");
        $this$uiContentAssem.setContainerId(R.id.chat_input_container);
        // The assem class is given as a Kotlin class reference obtained from the Java class.
        $this$uiContentAssem.setAssemClass(Reflection.getOrCreateKotlinClass(ChatInputAssem.class));
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(UIContentAssemSpec spec) {
        configure(spec);
        return Unit.INSTANCE;
    }
}
