package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.jedi_vm.viewModel.StateStore;
import com.selralin.seller.business.account.impl.business.login.LoginResult;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Creates a new, empty LoginResult StateStore each time it is called.
 */
public final class SendCodeFragment$LoginResultStore extends o_2<StateStore<LoginResult>> implements a<StateStore<LoginResult>> {
    public static final SendCodeFragment$LoginResultStore INSTANCE = new SendCodeFragment$LoginResultStore();

    @Override
    public final StateStore<LoginResult> invoke() {
        return new StateStore<>();
    }

    public SendCodeFragment$LoginResultStore() {
        super(0);
    }
}
