package com.selralin.seller.business.account.impl.business.register;

import androidx.fragment.app.FragmentActivity;

import i.d0.c.a;
import i.d0.d.o_2;

/**
 * Returns the activity fixed at construction; it never looks up anything.
 */
public final class HostActivityGetter extends o_2 implements a {
    final FragmentActivity activity;

    @Override
    public final FragmentActivity invoke() {
        return this.activity;
    }

    public HostActivityGetter(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
