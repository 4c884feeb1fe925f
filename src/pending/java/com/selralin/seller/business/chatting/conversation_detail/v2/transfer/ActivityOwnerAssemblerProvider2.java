/*
 * Lazily returns the Assem binder component that the host activity's Assembler keeps for that
 * activity. The fragment captured at construction is used only to reach its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerAssemblerProvider2 extends Lambda implements Function0<AssemblerComponent> {
    final Fragment $this_activityOwnerAssembler;

    public ActivityOwnerAssemblerProvider2(Fragment fragment) {
        super(0);
        this.$this_activityOwnerAssembler = fragment;
    }

    public final AssemblerComponent invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // Throws IllegalStateException when the fragment is detached, rather than passing a null
        // activity on.
        FragmentActivity requireActivity = this.$this_activityOwnerAssembler.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Keyed by the activity; ActivityOwnerAssemblerProvider differs only in passing the
        // fragment here.
        return companion.of(requireActivity).getBinder(this.$this_activityOwnerAssembler.getActivity());
    }
}
