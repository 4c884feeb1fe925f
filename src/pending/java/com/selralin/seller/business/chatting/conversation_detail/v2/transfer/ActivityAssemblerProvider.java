/*
 * Lazily resolves the Assem binder component tied to a fragment's host activity. The captured
 * fragment supplies the activity both to look up the activity's Assembler and as the key passed to
 * getBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0<AssemblerComponent> {
    final Fragment $this_activityAssembler;

    public ActivityAssemblerProvider(Fragment fragment) {
        super(0);
        this.$this_activityAssembler = fragment;
    }

    public final AssemblerComponent invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // Throws IllegalStateException if invoked before the fragment is attached or after it is
        // detached, because requireActivity never returns null.
        FragmentActivity requireActivity = this.$this_activityAssembler.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Unlike the fragment-binder suppliers, this calls getBinder, which returns an
        // AssemblerComponent rather than an AssemComponentProvider.
        return companion.of(requireActivity).getBinder(this.$this_activityAssembler.getActivity());
    }
}
