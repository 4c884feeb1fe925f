/*
 * Zero-argument function that, on each invoke, asks the captured Assem's scope for its binder, so
 * the AssemblerComponent returned reflects the scope at call time, not at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemBinderProvider2 extends Lambda implements Function0 {
    final Assem assem;

    public final AssemblerComponent getAssemBinder() {
        return assem.getScope().getBinder();
    }

    public AssemBinderProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return getAssemBinder();
    }
}
