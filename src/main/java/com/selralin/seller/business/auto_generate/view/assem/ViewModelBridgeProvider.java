/*
 * Supplies the data store of an Assem's supervisor as a zero-argument function.
 * GenerateActionAssem passes it in its Assem-scope branch next to AssemDelegateProvider.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelBridgeProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ViewModelBridgeProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getJediStoreBuilder();
    }

    public final AssemblerComponent getJediStoreBuilder() {
        // The data store is fetched from the supervisor on each invoke.
        return this.$assem.getSupervisor().dataStore();
    }
}
