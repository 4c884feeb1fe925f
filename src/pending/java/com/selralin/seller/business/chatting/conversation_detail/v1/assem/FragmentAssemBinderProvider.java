/*
 * Resolves, on each invoke, the binder component that the activity-level Assembler keeps for the
 * Fragment hosting the captured Assem. It finds the Fragment owning the Assem, takes that
 * Fragment's activity, gets the Assembler for that activity and asks it for the binder keyed by
 * the Fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemBinderProvider extends Lambda implements Function0<AssemblerComponent> {

    final Assem assem;

    public final AssemblerComponent provideFragmentBinder() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) assem);
        // An Assem with no hosting Fragment fails fast with IllegalArgumentException instead of
        // returning null.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws IllegalStateException when the Fragment is not attached, so
            // invoke only while it is attached.
            FragmentActivity requireActivity = fragment.requireActivity();
            return companion.of(requireActivity).getBinder((LifecycleOwner) fragment);
        }
    }

    public FragmentAssemBinderProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public AssemblerComponent invoke() {
        return this.provideFragmentBinder();
    }
}
