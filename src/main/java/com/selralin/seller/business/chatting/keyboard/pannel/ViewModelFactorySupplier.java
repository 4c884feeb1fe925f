/*
 * Provides a fresh AssemViewModelFactory through a zero-argument Kotlin function.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    /**
     * One shared instance is enough because the supplier has no fields, yet each invoke still
     * builds a new factory.
     */
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactorySupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
