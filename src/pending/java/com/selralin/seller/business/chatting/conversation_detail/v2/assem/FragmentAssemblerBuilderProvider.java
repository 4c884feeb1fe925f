/*
 * Finds the fragment hosting the captured Assem, takes that fragment's activity, and asks the
 * activity-level Assembler for the binder keyed to that fragment. Unlike AssemBinderProvider2,
 * which reads the binder from the assem's own scope, this path goes through the activity's
 * Assembler. A missing fragment ends in IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerBuilderProvider extends Lambda implements Function0 {
    final Assem assem;

    // Resolves the binder through the assembler of the hosting fragment's activity.
    public final AssemblerComponent createFragmentAssembler() {
        // Throws ClassCastException if the assem is not a LifecycleOwner.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity, so invoke must run while it is attached.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        return companion.of(fragmentActivity).binderFor((LifecycleOwner) fragment);
    }

    public FragmentAssemblerBuilderProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return createFragmentAssembler();
    }
}
