package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This is the delegate factory for assem scope. Like the activity one, it returns a new
 * ViewModelHolder for AutoGenerateState.
 */
public final class ViewModelDelegateFactory extends Lambda implements Function0 {

    public static final ViewModelDelegateFactory INSTANCE = new ViewModelDelegateFactory();

    public ViewModelDelegateFactory() {
        super(0);
    }

    public final ViewModelHolder<AutoGenerateState> createViewModelDelegate() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createViewModelDelegate();
    }
}
