/*
 * Lazily resolves the fragment binder of the Assem framework for a fragment's host activity. The
 * constructor captures the fragment. Each invoke looks up that activity's Assembler and asks it
 * for the fragment binder, keyed by the same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerCProvider extends Lambda implements Function0<AssemComponentProvider> {
    final Fragment $this_activityAssemblerC;

    public ActivityAssemblerCProvider(Fragment fragment) {
        super(0);
        this.$this_activityAssemblerC = fragment;
    }

    public final AssemComponentProvider invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only while the fragment has a host.
        FragmentActivity requireActivity = this.$this_activityAssemblerC.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // getActivity gives the same activity that requireActivity just returned, because the
        // fragment is attached at this point.
        return companion.of(requireActivity).getFragmentBinder(this.$this_activityAssemblerC.getActivity());
    }
}
