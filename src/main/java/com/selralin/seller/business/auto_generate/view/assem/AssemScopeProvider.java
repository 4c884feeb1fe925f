/*
 * Returns the data store of the Assem's supervisor as an AssemblerComponent. GoodsStateAssem hands
 * it to AssemVMLazy in the Assem-scope branch, next to ScopeProvider, which yields the
 * supervisor's service store.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemScopeProvider extends Lambda<AssemblerComponent> implements Function0<AssemblerComponent> {
    final Assem $assem;

    public AssemScopeProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemblerComponent invoke() {
        AssemblerComponent node = this.$assem.getSupervisor().dataStore();
        return node;
    }
}
