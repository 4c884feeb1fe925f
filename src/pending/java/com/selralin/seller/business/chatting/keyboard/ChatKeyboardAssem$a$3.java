/*
 * Configures a child assem with an AssemblyScope, setting only its class to JsCardAssem. No
 * container id is set, which matches its use with Assembler.assem rather than uiContentAssem in
 * ChatKeyboardAssem.
 */
package com.selralin.seller.business.chatting.keyboard;

import com.bytedance.assem.arch.core.AssemblyScope;
import com.selralin.seller.business.chatting.keyboard.tool.JsCardAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ChatKeyboardAssem$a$3 extends Lambda<Unit> implements Function1<AssemblyScope, Unit> {
    public static final ChatKeyboardAssem$a$3 INSTANCE = new ChatKeyboardAssem$a$3();

    ChatKeyboardAssem$a$3() {
        super(1);
    }

    public final void configure(AssemblyScope assemblyScope) {
        // This is the only setting made here, so no view container is named for the JS card.
        assemblyScope.setAssemClass(Reflection.getOrCreateKotlinClass(JsCardAssem.class));
    }

    @Override
    public Unit invoke(AssemblyScope assemblyScope) {
        this.configure(assemblyScope);
        return Unit.INSTANCE;
    }
}
