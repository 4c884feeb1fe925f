/*
 * Returns the assembler component for one fragment when invoked. It first finds the Assembler of
 * the fragment's host activity, then gets the component registered for that fragment. Nothing is
 * cached, so each call repeats the lookup.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerProvider extends Lambda<AssemblerComponent> implements Function0<AssemblerComponent> {
    final Fragment $this_activity;

    @Override
    public final AssemblerComponent invoke() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$this_activity.requireActivity();
        // requireActivity throws if the fragment is detached, so invoke must run only while the
        // fragment is attached.
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return companion.of(requireActivity).componentOf(this.$this_activity);
    }

    public AssemblerProvider(Fragment fragment) {
        super(0);
        this.$this_activity = fragment;
    }
}
