package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyHost;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Looks up the AssemblyHost keyed by the activity, not by the fragment.
 */
public final class SendCodeFragment$ActivityAssembly extends o_2<AssemblyHost> implements a<AssemblyHost> {
    final Fragment $this_assembly;

    @Override
    public final AssemblyHost invoke() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$this_assembly.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        // getActivity is read after requireActivity has passed, so it is non-null unless the
        // fragment detaches between the two calls.
        return companion.of(requireActivity).getAssemblyHost(this.$this_assembly.getActivity());
    }

    public SendCodeFragment$ActivityAssembly(Fragment fragment) {
        super(0);
        this.$this_assembly = fragment;
    }
}
