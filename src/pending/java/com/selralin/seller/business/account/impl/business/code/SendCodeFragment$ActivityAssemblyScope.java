package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyScope;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * AssemblyScope keyed by the host activity, shared by all fragments in it.
 */
public final class SendCodeFragment$ActivityAssemblyScope extends o_2<AssemblyScope> implements a<AssemblyScope> {
    final Fragment $this_assemblyScope;

    @Override
    public final AssemblyScope invoke() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$this_assemblyScope.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        return companion.of(requireActivity).getAssemblyScope(this.$this_assemblyScope.getActivity());
    }

    public SendCodeFragment$ActivityAssemblyScope(Fragment fragment) {
        super(0);
        this.$this_assemblyScope = fragment;
    }
}
