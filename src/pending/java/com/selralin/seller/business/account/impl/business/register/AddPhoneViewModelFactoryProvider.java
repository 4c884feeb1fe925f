package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Stateless, so a single shared instance is enough.
 */
public final class AddPhoneViewModelFactoryProvider extends o_2<AssemViewModelFactory> implements a<AssemViewModelFactory> {
    public static final AddPhoneViewModelFactoryProvider INSTANCE = new AddPhoneViewModelFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        // A new factory on every invocation.
        return new AssemViewModelFactory();
    }

    public AddPhoneViewModelFactoryProvider() {
        super(0);
    }
}
