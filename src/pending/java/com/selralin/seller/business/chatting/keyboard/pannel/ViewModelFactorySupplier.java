package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

/**
 * Stateless singleton; every call builds a new factory, so nothing is shared between view models
 * it serves.
 */
public final class ViewModelFactorySupplier extends q_2 implements a_2 {
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactorySupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
