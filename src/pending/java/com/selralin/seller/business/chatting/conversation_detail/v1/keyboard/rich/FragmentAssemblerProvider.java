/*
 * Supplies an assembler component bound to the fragment hosting one Assem, as a no-argument
 * function. getFragmentAssembler finds the fragment and takes its activity. It gets that
 * activity's Assembler and returns the binder for the fragment. The lookups run again on each
 * call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public FragmentAssemblerProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final AssemblerComponent getFragmentAssembler() {
        final Fragment fragment = AssemExtensions.findFragment((LifecycleOwner)this.assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        final Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws if the fragment is not attached to an activity, so a detached
        // fragment fails here instead of at the null check above.
        final FragmentActivity requireActivity = fragment.requireActivity();
        return companion.of(requireActivity).binderOf((LifecycleOwner)fragment);
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }
}
