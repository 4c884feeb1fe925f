/*
 * Lazily finds the fragment that hosts an assem, then asks the Assembler of that fragment's
 * activity for the fragment binder that acts as the fragment's component provider. Both steps run
 * on every invoke, and a missing fragment ends in IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerHostProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemComponentProvider getFragmentAssemblerHost() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity, so this path needs an attached fragment.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            // The Assembler is chosen by the activity, while the binder is chosen per fragment.
            return companion.get(requireActivity).fragmentBinderFor(fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblerHostProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssemblerHost();
    }
}
