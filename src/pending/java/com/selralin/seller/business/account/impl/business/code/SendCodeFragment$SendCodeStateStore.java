package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.jedi_vm.viewModel.StateStore;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Creates a new, empty StateStore for SendCodeState on each call.
 */
public final class SendCodeFragment$SendCodeStateStore extends o_2<StateStore<SendCodeState>> implements a<StateStore<SendCodeState>> {
    public static final SendCodeFragment$SendCodeStateStore INSTANCE = new SendCodeFragment$SendCodeStateStore();

    @Override
    public final StateStore<SendCodeState> invoke() {
        return new StateStore<>();
    }

    public SendCodeFragment$SendCodeStateStore() {
        super(0);
    }
}
