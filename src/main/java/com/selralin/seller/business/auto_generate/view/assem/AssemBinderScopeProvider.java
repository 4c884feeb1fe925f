/*
 * Holds one Assem and, when invoked, fetches the service store of its supervisor as an
 * AssemComponentProvider; nothing is looked up at construction, only on each invoke.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemBinderScopeProvider extends Lambda implements Function0 {
    final Assem $this_assemBinderScope;

    public AssemBinderScopeProvider(Assem assem) {
        super(0);
        this.$this_assemBinderScope = assem;
    }

    public final AssemComponentProvider getAssemBinderScope() {
        // AssemBinderProvider reads the data store of the same supervisor instead.
        return this.$this_assemBinderScope.getSupervisor().serviceStore();
    }

    @Override
    public Object invoke() {
        return getAssemBinderScope();
    }
}
