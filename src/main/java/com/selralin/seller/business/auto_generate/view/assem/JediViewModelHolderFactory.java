/*
 * Shared, stateless factory whose invoke creates a fresh, empty ViewModelHolder typed for
 * AutoGenerateState.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelHolderFactory extends Lambda implements Function0 {
    /**
     * One instance is enough because the function captures nothing. Each call still yields a new
     * holder, so holders are never shared between callers.
     */
    public static final JediViewModelHolderFactory INSTANCE = new JediViewModelHolderFactory();

    public JediViewModelHolderFactory() {
        super(0);
    }

    public final ViewModelHolder<AutoGenerateState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createViewModelHolder();
    }
}
