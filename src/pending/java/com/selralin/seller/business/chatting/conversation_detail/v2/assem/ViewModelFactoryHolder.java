package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Builds a new AssemViewModelFactory on each invoke; no instance is shared.
 */
public final class ViewModelFactoryHolder extends q_2 implements q.g.a.a_2 {
    public static final ViewModelFactoryHolder instance = new ViewModelFactoryHolder();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryHolder() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
