package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Returns the host activity, which makes the view model activity-scoped and shared with sibling
 * fragments.
 */
public final class SendCodeFragment$ActivityGetter extends o_2<FragmentActivity> implements a<FragmentActivity> {
    final Fragment $this_vmVmHost;

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity requireActivity = this.$this_vmVmHost.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public SendCodeFragment$ActivityGetter(Fragment fragment) {
        super(0);
        this.$this_vmVmHost = fragment;
    }
}
