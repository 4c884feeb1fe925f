/*
 * Supplies the Assem's own default ViewModelProvider.Factory. GoodsStateAssem passes it to
 * AssemVMLazy only in the Assem-scope branch, where the factory comes from the Assem rather than
 * from FactoryProvider.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Assem $assem;

    public AssemFactoryProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = this.$assem.getDefaultViewModelProviderFactory();
        return factory;
    }
}
