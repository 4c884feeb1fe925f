/*
 * A singleton zero-argument function that creates a ViewModelHolder typed for AutoGenerateState.
 * GenerateActionAssem passes it in its Activity-scope branch.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediStoreProvider extends Lambda implements Function0 {
    public static final JediStoreProvider INSTANCE = new JediStoreProvider();

    public JediStoreProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createJediStoreDefault();
    }

    /**
     * Used for ActivityScope. It returns a new ViewModelHolder on every call, like
     * DefaultJediStoreProvider.
     */
    public final ViewModelHolder<AutoGenerateState> createJediStoreDefault() {
        // No holder is cached, so every call returns a different object.
        return new ViewModelHolder<>();
    }
}
