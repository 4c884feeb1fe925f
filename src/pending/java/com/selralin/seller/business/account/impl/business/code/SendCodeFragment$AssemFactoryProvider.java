package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Lambda that builds a new AssemViewModelFactory on every call; no factory instance is shared
 * between calls.
 */
public final class SendCodeFragment$AssemFactoryProvider extends o_2<AssemViewModelFactory> implements a<AssemViewModelFactory> {
    public static final SendCodeFragment$AssemFactoryProvider INSTANCE = new SendCodeFragment$AssemFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider() {
        super(0);
    }
}
