package com.selralin.seller.business.account.impl.business.code;

import i.d0.c.a;
import i.d0.d.o_2;
import i.i0.c;

/**
 * Builds the view model key as "assem_" followed by the Java class name of the given Kotlin class,
 * so each view model class gets its own key.
 */
public final class SendCodeFragment$AssemNameProvider extends o_2<String> implements a<String> {
    final c $this_assemNameProviderForViewModel;

    @Override
    public final String invoke() {
        return "assem_" + i.d0.a.a(this.$this_assemNameProviderForViewModel).getName();
    }

    public SendCodeFragment$AssemNameProvider(c kClass) {
        super(0);
        this.$this_assemNameProviderForViewModel = kClass;
    }
}
