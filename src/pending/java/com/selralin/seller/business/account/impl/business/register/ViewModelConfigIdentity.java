package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.arch.viewModel.h_2;

import i.d0.c.l_2;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Identity config hook: returns the receiver unchanged, so the view model gets default settings.
 */
public final class ViewModelConfigIdentity extends o_2 implements l_2 {
    public static final ViewModelConfigIdentity INSTANCE = new ViewModelConfigIdentity();

    public ViewModelConfigIdentity() {
        super(1);
    }

    public final h_2 returnReceiver(h_2 receiver) {
        // Rejects a null receiver before returning it.
        n_2.h(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return returnReceiver((h_2) obj);
    }
}
