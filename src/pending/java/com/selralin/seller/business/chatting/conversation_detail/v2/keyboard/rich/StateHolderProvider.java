/*
 * A zero-argument function that, on each invoke, returns the binder from the Assem's current
 * context. The AssemblerComponent is therefore looked up at call time, not captured when this
 * object is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolderProvider extends Lambda implements Function0<AssemblerComponent> {
    final Assem $assem;

    public StateHolderProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public AssemblerComponent invoke() {
        return getStateHolder();
    }

    public final AssemblerComponent getStateHolder() {
        return this.$assem.getAssemContext().getBinder();
    }
}
