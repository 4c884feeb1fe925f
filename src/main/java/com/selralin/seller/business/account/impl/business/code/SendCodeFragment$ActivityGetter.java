/*
 * Supplies the activity that the captured fragment is attached to, as a no-argument function, so
 * the lookup runs only when the caller invokes it and not when the function is built.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$ActivityGetter extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final Fragment $this_vmVmHost;

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException when the fragment has no activity, so
        // calling this before attach or after detach fails instead of returning null.
        FragmentActivity requireActivity = this.$this_vmVmHost.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public SendCodeFragment$ActivityGetter(Fragment fragment) {
        super(0);
        this.$this_vmVmHost = fragment;
    }
}
