/*
 * Follows the same path as FragmentAssemblerBuilderProvider, from assem to hosting fragment to its
 * activity to that activity's Assembler, but asks for the fragment binder, typed as
 * AssemComponentProvider, instead of the plain binder. The AssemComponentProvider class here gets
 * the fragment binder from the assem's own scope instead.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerComponentProvider extends Lambda implements Function0 {
    final Assem assem;

    // Resolves the fragment binder through the assembler of the hosting fragment's activity.
    public final AssemComponentProvider createFragmentAssemblerComponent() {
        // Throws ClassCastException if the assem is not a LifecycleOwner, and
        // IllegalArgumentException just below if no hosting fragment is found.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment is detached, so call this
        // only while it is attached.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        return companion.of(fragmentActivity).fragmentBinderFor((LifecycleOwner) fragment);
    }

    public FragmentAssemblerComponentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return createFragmentAssemblerComponent();
    }
}
