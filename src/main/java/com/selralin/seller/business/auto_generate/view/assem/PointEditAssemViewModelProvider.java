/*
 * Zero-argument factory that yields an empty view model holder typed to AutoGenerateState, exposed
 * as one shared instance.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PointEditAssemViewModelProvider extends Lambda implements Function0 {
    public static final PointEditAssemViewModelProvider INSTANCE = new PointEditAssemViewModelProvider();

    public PointEditAssemViewModelProvider() {
        super(0);
    }

    @Override
    public final ViewModelHolder<AutoGenerateState> invoke() {
        // Each call builds a fresh holder; only the factory itself is shared through INSTANCE.
        return new ViewModelHolder<>();
    }
}
