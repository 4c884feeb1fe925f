package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

public final class DefaultViewModelFactoryProvider extends q_2 implements a_2 {
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public DefaultViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createFactoryDefault();
    }

    /**
     * Used for ActivityScope. It creates a new factory on every call.
     */
    public final AssemViewModelFactory createFactoryDefault() {
        return new AssemViewModelFactory();
    }
}
