/*
 * A zero-argument function that looks up an assem-scoped binder only when invoked, reading through
 * the held assem's assembly rather than capturing the binder at construction.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the binder from the assem's own assembly, used for assem-scoped view models.
 */
public final class AssemblerHolderProvider extends Lambda implements Function0<AssemblerComponent> {
    final Assem $assem;

    public AssemblerHolderProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    public final AssemblerComponent getAssemblerHolder() {
        // Nothing is cached, so each invocation repeats the lookup.
        return this.$assem.getAssembly().getBinder();
    }

    @Override
    public AssemblerComponent invoke() {
        return getAssemblerHolder();
    }
}
