package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Lazy supplier of the fragment's host activity; it resolves the activity only when called, so it
 * must not be invoked before the fragment is attached.
 */
public final class ActivityProvider extends o_2<FragmentActivity> implements a<FragmentActivity> {
    final Fragment $this_activity;

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException when the fragment is detached instead of
        // returning null.
        FragmentActivity requireActivity = this.$this_activity.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$this_activity = fragment;
    }
}
