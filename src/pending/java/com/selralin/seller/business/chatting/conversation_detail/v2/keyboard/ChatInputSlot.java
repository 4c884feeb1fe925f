/*
 * Supplies the keyboard's input-box slot as a stateless singleton function. When the assembler
 * invokes it with a UIContentBuilder, it binds the inputBox container id to ChatInputAssemV2,
 * mirroring the bottom-panel slot with a different container.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard;

import com.bytedance.assem.arch.core.UIContentBuilder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.ChatInputAssemV2;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ChatInputSlot extends Lambda<Unit> implements Function1<UIContentBuilder, Unit> {
    public static final ChatInputSlot INSTANCE = new ChatInputSlot();

    ChatInputSlot() {
        // Arity 1 matches Function1's single builder argument.
        super(1);
    }

    @Override
    public Unit invoke(UIContentBuilder builder) {
        defineContent(builder);
        // Returning Unit satisfies the Function1 contract.
        return Unit.INSTANCE;
    }

    public final void defineContent(UIContentBuilder uiContentAssem) {
        uiContentAssem.containerId(ChatResources.id.inputBox);
        uiContentAssem.assemClass(Reflection.getOrCreateKotlinClass(ChatInputAssemV2.class));
    }
}
