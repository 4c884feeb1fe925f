package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Each invoke builds a new AssemViewModelFactory; nothing is cached between calls.
 */
public final class ViewModelFactoryProvider extends q_2 implements q.g.a.a_2 {
    public static final ViewModelFactoryProvider instance = new ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
