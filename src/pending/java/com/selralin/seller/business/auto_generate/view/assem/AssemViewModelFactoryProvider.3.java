/*
 * Stateless, shared function whose invoke builds a new AssemViewModelFactory on each call.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        // invoke returns Object to match the erased Function0 signature. createViewModelFactory
        // gives the same result with its concrete type.
        return createViewModelFactory();
    }
}
