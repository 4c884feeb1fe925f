package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.ViewModelArgs;

import i.d0.c.l_2;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Identity ViewModelArgs transform for the second view model declaration.
 */
public final class SendCodeFragment$IdentityTransform2 extends o_2 implements l_2 {
    public static final SendCodeFragment$IdentityTransform2 INSTANCE = new SendCodeFragment$IdentityTransform2();

    public final ViewModelArgs identity(ViewModelArgs args) {
        n_2.h(args, "$receiver");
        return args;
    }

    public SendCodeFragment$IdentityTransform2() {
        super(1);
    }

    @Override // i.d0.c.l_2
    public Object invoke(Object obj) {
        return identity((ViewModelArgs) obj);
    }
}
