/*
 * Hands out a fragment's host activity, looked up on each invoke rather than captured at
 * construction, so the result is whatever activity the fragment is attached to when the value is
 * needed.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HostActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final Fragment $this_lazyActivityViewModel;

    @Override
    public final FragmentActivity invoke() {
        // Throws while the fragment is detached.
        FragmentActivity requireActivity = this.$this_lazyActivityViewModel.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public HostActivityProvider(Fragment fragment) {
        super(0);
        this.$this_lazyActivityViewModel = fragment;
    }
}
