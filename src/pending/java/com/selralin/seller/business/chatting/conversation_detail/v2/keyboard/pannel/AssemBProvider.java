/*
 * Exposes the binder from an Assem's scope as a Kotlin no-argument function returning
 * AssemblerComponent; invoke simply forwards to getBProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemBProvider extends Lambda implements Function0<AssemblerComponent> {
    final Assem assem;

    public AssemBProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemblerComponent getBProvider() {
        // Nothing is cached; each call reads the binder from the scope again.
        return this.assem.getScope().getBinder();
    }

    @Override
    public AssemblerComponent invoke() {
        return getBProvider();
    }
}
