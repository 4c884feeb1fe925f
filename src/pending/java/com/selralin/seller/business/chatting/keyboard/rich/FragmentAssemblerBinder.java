/*
 * Resolves the AssemBinding for the fragment that hosts a captured Assem, as a zero-argument
 * function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemBinding;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerBinder extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * The Assembler comes from the fragment's host activity via requireActivity, which throws
     * IllegalStateException if the fragment is not attached, while bindingFor receives the
     * fragment itself as owner; a missing fragment fails earlier with IllegalArgumentException.
     */
    public final AssemBinding getFragmentBinding() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(fragment.requireActivity()).bindingFor((LifecycleOwner) fragment);
    }

    public FragmentAssemblerBinder(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentBinding();
    }
}
