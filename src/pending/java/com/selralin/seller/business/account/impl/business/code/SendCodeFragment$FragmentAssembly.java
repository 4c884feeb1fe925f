/*
 * Looks up the Assembler for the fragment's activity and returns the assembly host it keeps for
 * the fragment itself, so the host is specific to this fragment.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$FragmentAssembly extends Lambda<AssemblyHost> implements Function0<AssemblyHost> {
    final Fragment $this_assembly;

    @Override
    public final AssemblyHost invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // The activity is only used to select the Assembler; requireActivity throws when the
        // fragment is detached, so no host is looked up for an unattached fragment.
        FragmentActivity requireActivity = this.$this_assembly.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return companion.of(requireActivity).getAssemblyHost(this.$this_assembly);
    }

    public SendCodeFragment$FragmentAssembly(Fragment fragment) {
        super(0);
        this.$this_assembly = fragment;
    }
}
