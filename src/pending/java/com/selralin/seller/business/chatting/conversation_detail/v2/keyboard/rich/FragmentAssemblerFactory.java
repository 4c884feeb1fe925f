/*
 * Looks up the fragment-scoped AssemComponentProvider for an Assem on demand. invoke passes
 * straight to createAssembler, which finds the Fragment hosting the Assem and takes that
 * fragment's activity. It then asks the Assembler for that activity for the binder of the
 * fragment. Nothing is cached, so every call repeats the whole lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerFactory extends Lambda implements Function0<AssemComponentProvider> {
    final Assem $assem;

    public FragmentAssemblerFactory(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public AssemComponentProvider invoke() {
        AssemComponentProvider createAssembler;
        createAssembler = createAssembler();
        return createAssembler;
    }

    public final AssemComponentProvider createAssembler() {
        // The Assem is treated as a LifecycleOwner. If no hosting Fragment is found, the call
        // fails with IllegalArgumentException instead of returning null.
        Fragment requireNotNull = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (requireNotNull == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = requireNotNull.requireActivity();
        return companion.of(requireActivity).getFragmentBinder((LifecycleOwner) requireNotNull);
    }
}
