/*
 * Fills a plain AssemSpec with JsCardAssem as the class to create. ChatKeyboardAssem passes the
 * shared INSTANCE to its assembler last, after the input and bottom panel specs; the assembler
 * calls invoke, which runs configure and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard;

import com.bytedance.assem.arch.core.AssemSpec;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool.JsCardAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

final class JsCardAssemConfig extends Lambda implements Function1<AssemSpec, Unit> {
    public static final JsCardAssemConfig INSTANCE = new JsCardAssemConfig();

    JsCardAssemConfig() {
        super(1);
    }

    public final void configure(AssemSpec $this$assem) {
        Intrinsics.checkNotNullParameter($this$assem, "$this$assem");
        // Only the class is set: unlike the input and bottom panel configs, this spec names no
        // container id.
        $this$assem.setAssemClass(Reflection.getOrCreateKotlinClass(JsCardAssem.class));
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(AssemSpec spec) {
        configure(spec);
        return Unit.INSTANCE;
    }
}
