/*
 * Produces the AssemblyScope registered for the captured fragment itself, looked up through the
 * Assembler of the fragment's host activity; the fragment is stored at construction and read on
 * each invoke.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblyScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same as the fragment assembly lookup, but returns the AssemblyScope tied to this fragment.
 */
public final class SendCodeFragment$FragmentAssemblyScope extends Lambda<AssemblyScope> implements Function0<AssemblyScope> {
    final Fragment $this_assemblyScope;

    @Override
    public final AssemblyScope invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // is valid only while it is attached.
        FragmentActivity requireActivity = this.$this_assemblyScope.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return companion.of(requireActivity).getAssemblyScope(this.$this_assemblyScope);
    }

    public SendCodeFragment$FragmentAssemblyScope(Fragment fragment) {
        super(0);
        this.$this_assemblyScope = fragment;
    }
}
