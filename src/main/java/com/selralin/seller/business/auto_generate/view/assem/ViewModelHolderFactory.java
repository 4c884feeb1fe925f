/*
 * Supplies empty ViewModelHolder objects typed to AutoGenerateState, and GoodsStateAssem uses the
 * shared INSTANCE in its Fragment and Assem branches. Both invoke and createViewModelHolder build
 * a new holder on every call, so no two callers receive the same holder.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelHolderFactory extends Lambda<ViewModelHolder<AutoGenerateState>> implements Function0<ViewModelHolder<AutoGenerateState>> {
    public static final ViewModelHolderFactory INSTANCE = new ViewModelHolderFactory();

    public ViewModelHolderFactory() {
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
