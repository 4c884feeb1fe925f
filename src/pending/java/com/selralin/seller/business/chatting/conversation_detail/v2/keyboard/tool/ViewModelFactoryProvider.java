package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

public final class ViewModelFactoryProvider extends q_2 implements a_2 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    /**
     * Each call creates a new AssemViewModelFactory. The shared INSTANCE holds no state.
     */
    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
