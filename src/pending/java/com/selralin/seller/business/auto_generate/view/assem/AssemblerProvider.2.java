/*
 * Resolves the assembler component for the fragment that hosts a given assem, as a zero-argument
 * function. getAssembler finds the fragment from the assem as lifecycle owner, takes the Assembler
 * for that fragment's activity, and returns the component belonging to the fragment.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerProvider extends Lambda implements Function0 {
    final Assem $this_assemFragmentViewModel;

    @Override
    public Object invoke() {
        return getAssembler();
    }

    public final AssemblerComponent getAssembler() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.$this_assemFragmentViewModel);
        // When no fragment is found, the method throws IllegalArgumentException instead of
        // returning null.
        if (fragment != null) {
            Assembler.Companion assemblerCompanion = Assembler.Companion;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            // The activity selects the Assembler, and the fragment selects the component within
            // it.
            return assemblerCompanion.of(requireActivity).componentOf((LifecycleOwner) fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemblerProvider(Assem assem) {
        super(0);
        this.$this_assemFragmentViewModel = assem;
    }
}
