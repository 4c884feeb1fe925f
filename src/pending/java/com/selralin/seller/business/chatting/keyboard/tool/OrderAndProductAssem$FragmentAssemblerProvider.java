/*
 * Finds, on each invoke, the AssemComponentProvider for the fragment that contains the held assem.
 * It locates the fragment, takes that fragment's activity, gets the activity-wide Assembler from
 * Assembler.Companion.of and asks it for the provider of that fragment.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemComponentProvider getAssemblerForComponent() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.assem);
        // If the assem has no enclosing fragment, this throws IllegalArgumentException, so the
        // assem must sit inside a fragment whenever the provider is invoked.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
        // It uses the same activity-wide Assembler as FragmentViewModelAssemblerProvider, but
        // calls providerOf where that class calls componentOf.
        return companion.of(requireActivity).providerOf((LifecycleOwner) fragment);
    }

    public OrderAndProductAssem$FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssemblerForComponent();
    }
}
