/*
 * Supplies the keyboard's JS card as a singleton function taking an AssemBuilder. Unlike the other
 * slots, it names only the assem class, JsCardAssemV2, and binds no container id.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard;

import com.bytedance.assem.arch.core.AssemBuilder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool.JsCardAssemV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class JsCardSlot extends Lambda<Unit> implements Function1<AssemBuilder, Unit> {
    public static final JsCardSlot INSTANCE = new JsCardSlot();

    JsCardSlot() {
        // Arity 1 matches Function1's single builder argument.
        super(1);
    }

    @Override
    public Unit invoke(AssemBuilder builder) {
        defineTools(builder);
        return Unit.INSTANCE;
    }

    public final void defineTools(AssemBuilder assem) {
        assem.assemClass(Reflection.getOrCreateKotlinClass(JsCardAssemV2.class));
    }
}
