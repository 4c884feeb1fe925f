package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultJediStoreProvider extends Lambda implements Function0 {
    public static final DefaultJediStoreProvider INSTANCE = new DefaultJediStoreProvider();

    public DefaultJediStoreProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createJediStore();
    }

    /**
     * Used for AssemScope. It returns a new ViewModelHolder on every call, so nothing is shared between
     * invocations.
     */
    public final ViewModelHolder<AutoGenerateState> createJediStore() {
        return new ViewModelHolder<>();
    }
}
