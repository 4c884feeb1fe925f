package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This is the delegate factory for activity scope. Each call makes a new ViewModelHolder
 * typed to AutoGenerateState.
 */
public final class JediViewModelDelegateFactory extends Lambda implements Function0 {

    public static final JediViewModelDelegateFactory INSTANCE = new JediViewModelDelegateFactory();

    public JediViewModelDelegateFactory() {
        super(0);
    }

    /**
     * The state type must match the view model's state, or the subscriptions would read the wrong
     * class.
     */
    public final ViewModelHolder<AutoGenerateState> createJediViewModelDelegate() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createJediViewModelDelegate();
    }
}
