/*
 * Returns the container state held in the wrapped Assem's context, paired with
 * AssemAssemblerProvider in FirstOpenAssem's assem-scope branch. The context is read on each
 * invoke, not when the object is constructed.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemContainerState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemAssemblerStateProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemContainerState getAssemblerState() {
        return this.assem.getAssemContext().getContainerState();
    }

    public AssemAssemblerStateProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssemblerState();
    }
}
