/*
 * Resolves the AssemblerComponent bound to the fragment that hosts an assem. The fragment is found
 * first, then the Assembler of its activity supplies the binder for that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemblerComponent getFragmentAssembler() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // The fragment must already be attached, or requireActivity raises
            // IllegalStateException. The null check after it guards the declared result.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.get(requireActivity).binderFor(fragment);
        }
        // Only a null fragment lookup leads here.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }
}
