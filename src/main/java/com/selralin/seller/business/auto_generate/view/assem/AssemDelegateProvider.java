/*
 * Supplies the service store of an Assem's supervisor as a zero-argument function.
 * GenerateActionAssem passes it in its Assem-scope branch.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemDelegateProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemDelegateProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getDelegate();
    }

    public final AssemComponentProvider getDelegate() {
        // The store is read from the supervisor on every invoke, not captured at construction.
        return this.$assem.getSupervisor().serviceStore();
    }
}
