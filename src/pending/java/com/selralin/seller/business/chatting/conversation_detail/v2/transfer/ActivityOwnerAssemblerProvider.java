/*
 * Lazily fetches an Assem binder from the host activity's Assembler. It is keyed by the fragment
 * itself rather than by its activity, so the result is tied to the fragment that built this
 * supplier.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerAssemblerProvider extends Lambda implements Function0<AssemblerComponent> {
    final Fragment $this_ownerAssembler;

    public ActivityOwnerAssemblerProvider(Fragment fragment) {
        super(0);
        this.$this_ownerAssembler = fragment;
    }

    public final AssemblerComponent invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws when the fragment has no host, so invoke must run while the
        // fragment is attached.
        FragmentActivity requireActivity = this.$this_ownerAssembler.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // This argument is the fragment itself, where ActivityOwnerAssemblerProvider2 passes
        // getActivity(); the two suppliers differ only in this key.
        return companion.of(requireActivity).getBinder(this.$this_ownerAssembler);
    }
}
