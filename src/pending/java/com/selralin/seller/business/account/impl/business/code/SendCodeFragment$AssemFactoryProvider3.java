package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Factory supplier for the activity-scoped view model.
 */
public final class SendCodeFragment$AssemFactoryProvider3 extends o_2<AssemViewModelFactory> implements a<AssemViewModelFactory> {
    public static final SendCodeFragment$AssemFactoryProvider3 INSTANCE = new SendCodeFragment$AssemFactoryProvider3();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider3() {
        super(0);
    }
}
