/*
 * Supplies, on demand, the fragment binder that the Assembler of a fragment's host activity holds
 * for that activity. Nothing is cached here, so each invoke repeats the lookup through
 * Assembler.Companion.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerAssemblerCProvider2 extends Lambda implements Function0<AssemComponentProvider> {
    final Fragment $this_activityOwnerAssemblerC;

    public ActivityOwnerAssemblerCProvider2(Fragment fragment) {
        super(0);
        this.$this_activityOwnerAssemblerC = fragment;
    }

    public final AssemComponentProvider invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // The rule that the fragment must be attached comes from requireActivity, which throws
        // instead of returning null.
        FragmentActivity requireActivity = this.$this_activityOwnerAssemblerC.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // The activity, not the fragment, is both the lookup source and the key passed to
        // getFragmentBinder.
        return companion.of(requireActivity).getFragmentBinder(this.$this_activityOwnerAssemblerC.getActivity());
    }
}
