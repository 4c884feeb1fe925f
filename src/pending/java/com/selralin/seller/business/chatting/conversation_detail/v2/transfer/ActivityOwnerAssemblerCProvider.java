/*
 * Builds, lazily on invoke, an AssemComponentProvider for the captured fragment by asking the host
 * activity's Assembler for a fragment binder, passing the fragment itself as the argument.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment-binder variant keyed by this fragment, not by its activity.
 */
public final class ActivityOwnerAssemblerCProvider extends Lambda implements Function0<AssemComponentProvider> {
    /**
     * The fragment both locates the activity and is handed to getFragmentBinder.
     */
    final Fragment $this_ownerAssemblerC;

    public ActivityOwnerAssemblerCProvider(Fragment fragment) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.$this_ownerAssemblerC = fragment;
    }

    public final AssemComponentProvider invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // Throws if detached; the assembler is resolved from the activity.
        FragmentActivity requireActivity = this.$this_ownerAssemblerC.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Unlike the providers passing getActivity(), this passes the fragment, so results can
        // differ per fragment within one activity.
        return companion.of(requireActivity).getFragmentBinder(this.$this_ownerAssemblerC);
    }
}
