package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Second factory supplier; it likewise builds a new AssemViewModelFactory on every call.
 */
public final class SendCodeFragment$AssemFactoryProvider2 extends o_2<AssemViewModelFactory> implements a<AssemViewModelFactory> {
    public static final SendCodeFragment$AssemFactoryProvider2 INSTANCE = new SendCodeFragment$AssemFactoryProvider2();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider2() {
        super(0);
    }
}
