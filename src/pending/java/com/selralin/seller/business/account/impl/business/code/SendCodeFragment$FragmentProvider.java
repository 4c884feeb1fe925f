package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Raw-typed provider returning the fragment, used as the owner for fragment-scoped view models.
 */
public final class SendCodeFragment$FragmentProvider extends o_2 implements a {
    final Fragment $this_fragmentViewModel;

    @Override
    public final Fragment invoke() {
        return this.$this_fragmentViewModel;
    }

    public SendCodeFragment$FragmentProvider(Fragment fragment) {
        super(0);
        this.$this_fragmentViewModel = fragment;
    }
}
