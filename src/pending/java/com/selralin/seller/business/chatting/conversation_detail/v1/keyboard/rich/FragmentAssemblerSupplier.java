/*
 * Zero-argument function that finds the fragment hosting a stored assem and binds it through its
 * activity's assembler, returning the resulting provider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the assembler binder of the fragment that hosts the given assem.
 */
public final class FragmentAssemblerSupplier extends Lambda implements Function0<AssemComponentProvider> {

    final Assem assem;

    public FragmentAssemblerSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public final AssemComponentProvider invoke() {
        // The cast throws ClassCastException if the assem is not a LifecycleOwner.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // An assem with no host fragment fails here with IllegalArgumentException instead of
        // returning null.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.Companion assemblerCompanion = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        FragmentActivity requireActivity = fragment.requireActivity();
        final AssemComponentProvider binder = assemblerCompanion.of(requireActivity).bindFragment(fragment);
        return binder;
    }
}
