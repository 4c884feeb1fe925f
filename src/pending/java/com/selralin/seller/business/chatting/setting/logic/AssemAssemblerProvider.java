/*
 * Returns the container from the wrapped Assem's own context as a zero-argument function. It is
 * the container source for FirstOpenAssem's assem-scope branch. Unlike the activity variant, it
 * performs no null check.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemContainer getAssembler() {
        return this.assem.getAssemContext().getContainer();
    }

    public AssemAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssembler();
    }
}
