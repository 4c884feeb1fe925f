/*
 * Wraps one Assem and, when invoked, returns the data store of that assem's supervisor as an
 * AssemblerComponent, so the lookup waits until a caller asks for it.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemBinderProvider extends Lambda implements Function0 {
    final Assem $this_assemBinder;

    public AssemBinderProvider(Assem assem) {
        super(0);
        this.$this_assemBinder = assem;
    }

    public final AssemblerComponent getAssemBinder() {
        // Reads the supervisor on each call, not at construction.
        return this.$this_assemBinder.getSupervisor().dataStore();
    }

    @Override
    public Object invoke() {
        return getAssemBinder();
    }
}
