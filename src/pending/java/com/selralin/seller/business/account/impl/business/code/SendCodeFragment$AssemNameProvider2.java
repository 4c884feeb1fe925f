package com.selralin.seller.business.account.impl.business.code;

import i.d0.c.a;
import i.d0.d.o_2;
import i.i0.c;

/**
 * Key builder for a second view model, in the same "assem_" plus class-name form.
 */
public final class SendCodeFragment$AssemNameProvider2 extends o_2<String> implements a<String> {
    final c $this_assemNameProviderForViewModel;

    @Override
    public final String invoke() {
        return "assem_" + i.d0.a.a(this.$this_assemNameProviderForViewModel).getName();
    }

    public SendCodeFragment$AssemNameProvider2(c kClass) {
        super(0);
        this.$this_assemNameProviderForViewModel = kClass;
    }
}
