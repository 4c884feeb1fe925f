package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Same lookup as AssemblerProvider, but selects the view-side object with e instead of d.
 */
public final class EmailAssemblerViewProvider extends o_2<com.bytedance.assem.arch.core.c>
        implements a<com.bytedance.assem.arch.core.c> {
    final Fragment $this_activity;

    @Override
    public final com.bytedance.assem.arch.core.c invoke() {
        Assembler.a companion = Assembler.d;
        FragmentActivity requireActivity = this.$this_activity.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        // The activity-scoped Assembler is narrowed to this fragment to pick its view object.
        return companion.a(requireActivity).e(this.$this_activity);
    }

    public EmailAssemblerViewProvider(Fragment fragment) {
        super(0);
        this.$this_activity = fragment;
    }
}
