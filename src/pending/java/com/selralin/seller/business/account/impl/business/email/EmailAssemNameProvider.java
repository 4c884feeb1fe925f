package com.selralin.seller.business.account.impl.business.email;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Builds the store key for the view model, e.g. a class named x.Foo gives the key "assem_x.Foo".
 */
public final class EmailAssemNameProvider extends o_2<String> implements a<String> {
    final i.i0.c $viewModelClass;

    @Override
    public final String invoke() {
        // The prefix keeps these keys apart from other entries in the same store.
        return "assem_" + i.d0.a.a(this.$viewModelClass).getName();
    }

    public EmailAssemNameProvider(i.i0.c viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
