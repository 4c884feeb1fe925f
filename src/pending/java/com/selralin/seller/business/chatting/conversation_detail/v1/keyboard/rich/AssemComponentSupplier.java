/*
 * Zero-argument function giving the binder of the stored assem's component.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemComponentSupplier extends Lambda implements Function0<AssemblerComponent> {

    final Assem assem;

    public AssemComponentSupplier(Assem assem) {
        // Arity zero matches Function0.
        super(0);
        this.assem = assem;
    }

    @Override
    public final AssemblerComponent invoke() {
        // Read on each invoke, so it reflects the assem's component at call time, not at
        // construction.
        return this.assem.getComponent().getBinder();
    }
}
