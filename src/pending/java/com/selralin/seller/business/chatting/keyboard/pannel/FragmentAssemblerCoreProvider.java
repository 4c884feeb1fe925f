/*
 * A deferred lookup that goes from the held assem to its host fragment, then asks the Assembler
 * tied to that fragment's activity for the core belonging to the fragment. Nothing is resolved
 * until invoke runs.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerCore;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Like the binder lookup, but it returns the host fragment's AssemblerCore. It throws
 * IllegalArgumentException without a fragment and IllegalStateException if the fragment is
 * detached.
 */
public final class FragmentAssemblerCoreProvider extends Lambda implements Function0<AssemblerCore> {
    final Assem $assem;

    public FragmentAssemblerCoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    public final AssemblerCore getAssemblerCore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // The activity is needed only to reach the per-activity Assembler; the core itself is
            // keyed by the fragment.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).getCoreFor((LifecycleOwner) fragment);
        }
        // Reached when the assem has no host fragment; the message matches Kotlin's requireNotNull
        // default.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public AssemblerCore invoke() {
        return getAssemblerCore();
    }
}
