/*
 * Looks up, each time it is invoked, the loader that the Assembler of the host activity keeps for
 * the Fragment owning the captured Assem. The chain is Assem to Fragment, Fragment to activity,
 * activity to Assembler, then Assembler to the loader keyed by that Fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemLoaderProvider extends Lambda implements Function0<AssemComponentProvider> {

    final Assem assem;

    public final AssemComponentProvider provideFragmentLoader() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) assem);
        // Without a hosting Fragment there is nothing to key the loader on, so this throws
        // IllegalArgumentException.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            Assembler.Companion companion = Assembler.Companion;
            // Throws IllegalStateException if the Fragment has been detached from its activity.
            FragmentActivity requireActivity = fragment.requireActivity();
            return companion.of(requireActivity).getLoader((LifecycleOwner) fragment);
        }
    }

    public FragmentAssemLoaderProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public AssemComponentProvider invoke() {
        return this.provideFragmentLoader();
    }
}
