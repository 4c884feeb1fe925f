/*
 * Looks up the Assembler tied to the fragment's activity and returns the assembly host it keeps
 * for that activity itself rather than for the fragment.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$ActivityAssembly extends Lambda<AssemblyHost> implements Function0<AssemblyHost> {
    final Fragment $this_assembly;

    @Override
    public final AssemblyHost invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws when the fragment is detached, so the call stops here in that
        // case, and getActivity on the last line then refers to the same attached activity.
        FragmentActivity requireActivity = this.$this_assembly.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The Assembler is chosen by the activity and the host is keyed by the activity too,
        // unlike FragmentAssembly, which keys the host by the fragment.
        return companion.of(requireActivity).getAssemblyHost(this.$this_assembly.getActivity());
    }

    public SendCodeFragment$ActivityAssembly(Fragment fragment) {
        super(0);
        this.$this_assembly = fragment;
    }
}
