package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fetches the binder through the assem's context on each invoke, so the context must be available
 * when called.
 */
public final class StateHolderProvider extends Lambda implements Function0<AssemblerBinder> {
    final Assem $assem;

    public StateHolderProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public AssemblerBinder invoke() {
        return getStateHolder();
    }

    public final AssemblerBinder getStateHolder() {
        return this.$assem.getAssemContext().getBinder();
    }
}
