package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Stateless, so one shared instance serves every delegate.
 */
public final class EmailViewModelFactoryProvider extends o_2<AssemViewModelFactory> implements a<AssemViewModelFactory> {
    public static final EmailViewModelFactoryProvider INSTANCE = new EmailViewModelFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        // A new factory on every call; nothing is cached here.
        return new AssemViewModelFactory();
    }

    public EmailViewModelFactoryProvider() {
        super(0);
    }
}
