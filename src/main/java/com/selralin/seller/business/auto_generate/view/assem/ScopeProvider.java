/*
 * Returns the service store of the Assem's supervisor as an AssemComponentProvider.
 * GoodsStateAssem passes it to AssemVMLazy in the Assem-scope branch, beside the data store from
 * AssemScopeProvider.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScopeProvider extends Lambda<AssemComponentProvider> implements Function0<AssemComponentProvider> {
    final Assem $assem;

    public ScopeProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemComponentProvider invoke() {
        AssemComponentProvider core = this.$assem.getSupervisor().serviceStore();
        return core;
    }
}
