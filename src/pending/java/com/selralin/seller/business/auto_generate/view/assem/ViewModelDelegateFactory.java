package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelDelegate;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This is the delegate factory for assem scope. Like the activity one, it returns a new
 * JediViewModelDelegate for AutoGenerateState.
 */
public final class ViewModelDelegateFactory extends Lambda implements Function0 {

    public static final ViewModelDelegateFactory INSTANCE = new ViewModelDelegateFactory();

    public ViewModelDelegateFactory() {
        super(0);
    }

    public final JediViewModelDelegate<AutoGenerateState> createViewModelDelegate() {
        return new JediViewModelDelegate<>();
    }

    @Override
    public Object invoke() {
        return createViewModelDelegate();
    }
}
