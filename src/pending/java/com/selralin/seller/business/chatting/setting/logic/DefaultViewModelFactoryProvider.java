package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import p.g.a.a_2;
import p.g.b.p_2;

/**
 * Creates a new AssemViewModelFactory on each call. It is the factory for the activity-scope
 * branch.
 */
public final class DefaultViewModelFactoryProvider extends p_2 implements a_2 {
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public final AssemViewModelFactory createDefaultViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public DefaultViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createDefaultViewModelFactory();
    }
}
