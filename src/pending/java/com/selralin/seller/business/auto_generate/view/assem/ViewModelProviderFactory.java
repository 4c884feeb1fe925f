/*
 * Supplies a JediViewModelProvider typed to AutoGenerateState through the shared INSTANCE when
 * invoked as a zero-argument Kotlin function.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelProvider;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelProviderFactory extends Lambda implements Function0 {
    public static final ViewModelProviderFactory INSTANCE = new ViewModelProviderFactory();

    public final JediViewModelProvider<AutoGenerateState> getViewModelProvider() {
        // Each call returns a new provider, even though the supplier itself is a singleton.
        return new JediViewModelProvider<>();
    }

    public ViewModelProviderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getViewModelProvider();
    }
}
