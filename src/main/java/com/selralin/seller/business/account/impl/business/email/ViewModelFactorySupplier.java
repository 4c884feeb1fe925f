/*
 * Shared no-argument function that returns a fresh AssemViewModelFactory on each invoke;
 * AddEmailActivity hands its INSTANCE to the view model delegate as the factory source.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public ViewModelFactorySupplier() {
        super(0);
    }

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
