/*
 * Behaves like ViewModelHolderFactory: invoke and createViewModelHolder each return a new
 * AutoGenerateState holder on every call. This INSTANCE is the one GoodsStateAssem passes in its
 * Activity branch.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelHolderSupplier extends Lambda<ViewModelHolder<AutoGenerateState>> implements Function0<ViewModelHolder<AutoGenerateState>> {
    public static final ViewModelHolderSupplier INSTANCE = new ViewModelHolderSupplier();

    public ViewModelHolderSupplier() {
        super(0);
    }

    @Override
    public final ViewModelHolder<AutoGenerateState> invoke() {
        return new ViewModelHolder<>();
    }

    public final ViewModelHolder<AutoGenerateState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }
}
