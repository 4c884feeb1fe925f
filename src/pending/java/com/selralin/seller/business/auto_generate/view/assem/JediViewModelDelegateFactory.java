package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelDelegate;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This is the delegate factory for activity scope. Each call makes a new JediViewModelDelegate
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
    public final JediViewModelDelegate<AutoGenerateState> createJediViewModelDelegate() {
        return new JediViewModelDelegate<>();
    }

    @Override
    public Object invoke() {
        return createJediViewModelDelegate();
    }
}
