package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call returns a new AssemViewModelFactory. No factory instance is shared between lookups.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
