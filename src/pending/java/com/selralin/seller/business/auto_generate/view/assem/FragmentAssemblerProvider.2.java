package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerNode;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the host fragment's assembler node through its activity's Assembler. requireActivity
 * throws if the fragment is detached, and a missing fragment throws IllegalArgumentException.
 */
public final class FragmentAssemblerProvider extends Lambda implements Function0<AssemblerNode> {
    final Assem $assem;

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemblerNode invoke() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity activity = fragment.requireActivity();
        return companion.of(activity).getNode((LifecycleOwner) fragment);
    }
}
