package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Lazy host-activity supplier for an activity-scoped view model; resolved only on first call,
 * after the fragment is attached.
 */
public final class HostActivityProvider extends o_2<FragmentActivity> implements a<FragmentActivity> {
    final Fragment $this_lazyActivityViewModel;

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity requireActivity = this.$this_lazyActivityViewModel.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public HostActivityProvider(Fragment fragment) {
        super(0);
        this.$this_lazyActivityViewModel = fragment;
    }
}
