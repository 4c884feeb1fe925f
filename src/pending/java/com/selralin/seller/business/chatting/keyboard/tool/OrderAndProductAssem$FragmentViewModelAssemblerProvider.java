/*
 * Finds, on each invoke, the AssemblerComponent for the fragment that contains the held assem. It
 * locates the fragment, takes that fragment's activity, gets the activity-wide Assembler from
 * Assembler.Companion.of and asks it for the fragment's component.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$FragmentViewModelAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemblerComponent getAssemblerForViewModel() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.assem);
        // An assem with no enclosing fragment fails here with IllegalArgumentException before any
        // Assembler lookup takes place.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
        // It uses the same Assembler as FragmentAssemblerProvider, but calls componentOf where
        // that class calls providerOf; both are keyed by the fragment, not the activity.
        return companion.of(requireActivity).componentOf((LifecycleOwner) fragment);
    }

    public OrderAndProductAssem$FragmentViewModelAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssemblerForViewModel();
    }
}
