/*
 * Returns, when invoked, the component provider that the host activity's Assembler holds for one
 * fragment. It does the same lookup as the component provider in this package but calls providerOf
 * instead of componentOf, and it finds the activity again on every call.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailAssemblerViewProvider extends Lambda<com.bytedance.assem.arch.core.AssemComponentProvider>
        implements Function0<com.bytedance.assem.arch.core.AssemComponentProvider> {
    final Fragment $this_activity;

    @Override
    public final com.bytedance.assem.arch.core.AssemComponentProvider invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws if the fragment is not attached.
        FragmentActivity requireActivity = this.$this_activity.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return companion.of(requireActivity).providerOf(this.$this_activity);
    }

    public EmailAssemblerViewProvider(Fragment fragment) {
        super(0);
        this.$this_activity = fragment;
    }
}
