/*
 * Resolves the AssemblerComponent bound to the fragment that hosts a given Assem, and does so only
 * when invoked. It finds the fragment through the assem as a lifecycle owner, takes the Assembler
 * of that fragment's activity and asks it for the fragment's component. With no hosting fragment
 * it throws instead of returning null.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentBinderProvider extends Lambda implements Function0 {
    final Assem $this_fragmentBinder;

    public FragmentBinderProvider(Assem assem) {
        super(0);
        this.$this_fragmentBinder = assem;
    }

    public final AssemblerComponent fragmentBinder() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$this_fragmentBinder);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            FragmentActivity requireActivity = fragment.requireActivity();
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run after attachment.
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).componentOf((LifecycleOwner) fragment);
        }
        // Reached only when findFragment returns null, so callers get an IllegalArgumentException
        // rather than a null component.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return fragmentBinder();
    }
}
