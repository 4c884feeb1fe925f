/*
 * Supplies an AssemViewModelFactory through the shared INSTANCE when it is invoked as a
 * zero-argument Kotlin function.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public final AssemViewModelFactory getViewModelFactory() {
        // Nothing is cached, so each invoke builds a fresh factory.
        return new AssemViewModelFactory();
    }

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }
}
