package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

/**
 * Returns a new factory on every call; the shared INSTANCE holds no state.
 */
public final class ViewModelFactoryProvider extends q_2 implements a_2 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory getViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }
}
