/*
 * A singleton zero-argument function that builds a new AssemViewModelFactory on each invoke, in
 * the same way as DefaultViewModelFactoryProvider.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScopedViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ScopedViewModelFactoryProvider INSTANCE = new ScopedViewModelFactoryProvider();

    public ScopedViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createFactory();
    }

    public final AssemViewModelFactory createFactory() {
        // There is no caching, so every call returns a distinct factory.
        return new AssemViewModelFactory();
    }
}
