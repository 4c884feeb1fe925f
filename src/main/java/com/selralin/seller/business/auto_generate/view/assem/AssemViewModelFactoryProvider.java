/*
 * Supplies an Assem's default ViewModelProvider.Factory as a zero-argument function. It is used as
 * the factory in GenerateActionAssem's Assem-scope branch.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFactory();
    }

    public final ViewModelProvider.Factory getFactory() {
        // The Assem is asked on each call, so invoke and getAssemViewModelFactory both return
        // whatever factory the Assem reports at that moment.
        return this.$assem.getDefaultViewModelProviderFactory();
    }

    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.$assem.getDefaultViewModelProviderFactory();
    }
}
