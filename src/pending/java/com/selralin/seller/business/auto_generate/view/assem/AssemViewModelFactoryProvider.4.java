package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * In assem scope this delegates to the assem's own factory, whatever factory the assem provides.
 */
public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    final Assem $this_assemViewModelFactory;

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.$this_assemViewModelFactory = assem;
    }

    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.$this_assemViewModelFactory.getViewModelFactory();
    }

    @Override
    public Object invoke() {
        return getAssemViewModelFactory();
    }
}
