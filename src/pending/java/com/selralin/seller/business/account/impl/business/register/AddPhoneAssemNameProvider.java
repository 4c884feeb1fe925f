package com.selralin.seller.business.account.impl.business.register;

import i.d0.c.a;
import i.d0.d.o_2;
import i.i0.c;

/**
 * Store key for the view model, "assem_" plus its class name, e.g. "assem_x.LoginViewModel".
 */
public final class AddPhoneAssemNameProvider extends o_2<String> implements a<String> {
    final c $viewModelClass;

    @Override
    public final String invoke() {
        // The prefix keeps these keys apart from other entries in the shared store.
        return "assem_" + i.d0.a.a(this.$viewModelClass).getName();
    }

    public AddPhoneAssemNameProvider(c viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
