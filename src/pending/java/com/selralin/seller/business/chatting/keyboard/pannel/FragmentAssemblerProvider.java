/*
 * Finds the AssemblerComponent for the fragment hosting the captured assem. It takes the Assembler
 * of that fragment's activity and asks it for the fragment's binder. This supplier serves the
 * fragment-scoped branch of the view model setup.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda implements Function0<AssemblerComponent> {
    final Assem $assem;

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    public final AssemblerComponent getAssembler() {
        // The fragment is looked up at call time. If the assem has no host fragment, the call
        // throws IllegalArgumentException.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity yet.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).getBinderFor((LifecycleOwner) fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public AssemblerComponent invoke() {
        return getAssembler();
    }
}
