/*
 * Supplies view model factories as a zero-argument function. PageStateAssem passes INSTANCE in its
 * fragment-scope branch, and each invoke builds a new AssemViewModelFactory rather than reusing
 * one.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory getViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }

    /**
     * Returns a new factory, built the same way getViewModelFactory builds one.
     */
    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }
}
