package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import p.g.a.a_2;
import p.g.b.p_2;

/**
 * Creates a new AssemViewModelFactory on each call. It is used by the fragment-scope branch.
 */
public final class ViewModelFactoryProvider extends p_2 implements a_2 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createViewModelFactory();
    }
}
