/*
 * Resolves the AssemComponentProvider that the activity's Assembler keeps for the fragment hosting
 * a wrapped Assem, and does so on each invoke. It locates the fragment from the assem as a
 * lifecycle owner, then calls providerOf on the Assembler of that fragment's activity. Without a
 * hosting fragment it throws.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentBinderScopeProvider extends Lambda implements Function0 {
    final Assem $this_fragmentBinderScope;

    public FragmentBinderScopeProvider(Assem assem) {
        super(0);
        this.$this_fragmentBinderScope = assem;
    }

    public final AssemComponentProvider fragmentBinderScope() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$this_fragmentBinderScope);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            FragmentActivity requireActivity = fragment.requireActivity();
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity, so resolution must happen after attachment.
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).providerOf((LifecycleOwner) fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return fragmentBinderScope();
    }
}
