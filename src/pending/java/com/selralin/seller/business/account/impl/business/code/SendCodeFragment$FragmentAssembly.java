package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyHost;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Resolves the AssemblyHost bound to this fragment from the activity-level Assembler.
 */
public final class SendCodeFragment$FragmentAssembly extends o_2<AssemblyHost> implements a<AssemblyHost> {
    final Fragment $this_assembly;

    @Override
    public final AssemblyHost invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is detached, so call this
        // only while attached.
        FragmentActivity requireActivity = this.$this_assembly.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        return companion.of(requireActivity).getAssemblyHost(this.$this_assembly);
    }

    public SendCodeFragment$FragmentAssembly(Fragment fragment) {
        super(0);
        this.$this_assembly = fragment;
    }
}
