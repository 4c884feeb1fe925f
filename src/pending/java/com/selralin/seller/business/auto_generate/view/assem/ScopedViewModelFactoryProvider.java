package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

public final class ScopedViewModelFactoryProvider extends q_2 implements a_2 {
    public static final ScopedViewModelFactoryProvider INSTANCE = new ScopedViewModelFactoryProvider();

    public ScopedViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createFactory();
    }

    /**
     * Builds a new factory on every call. The singleton provider itself caches nothing.
     */
    public final AssemViewModelFactory createFactory() {
        return new AssemViewModelFactory();
    }
}
