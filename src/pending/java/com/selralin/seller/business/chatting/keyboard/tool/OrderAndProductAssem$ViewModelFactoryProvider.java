package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import p.g.a.a_2;
import p.g.b.p_2;

/**
 * Gives a new default factory on each call. Fragment scope uses it, not the assem's own factory.
 */
public final class OrderAndProductAssem$ViewModelFactoryProvider extends p_2 implements a_2 {
    public static final OrderAndProductAssem$ViewModelFactoryProvider INSTANCE = new OrderAndProductAssem$ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public OrderAndProductAssem$ViewModelFactoryProvider() {
        super(0);
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return createViewModelFactory();
    }
}
