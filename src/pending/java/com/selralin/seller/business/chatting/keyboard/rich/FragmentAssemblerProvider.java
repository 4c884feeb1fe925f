/*
 * Gives the AssemblerHandle for the fragment that hosts a captured Assem, via a zero-argument
 * function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerHandle;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * Runs two lookups in order: findFragment on the Assem, which fails with
     * IllegalArgumentException when null, then requireActivity on that fragment, which throws
     * IllegalStateException when detached; handleFor is then called with the fragment, not the
     * activity.
     */
    public final AssemblerHandle getFragmentAssembler() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(fragment.requireActivity()).handleFor((LifecycleOwner) fragment);
    }

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }
}
