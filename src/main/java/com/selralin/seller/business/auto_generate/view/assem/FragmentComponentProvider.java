/*
 * Finds the fragment hosting the Assem and returns the AssemComponentProvider that the
 * activity-level Assembler keeps for that fragment. GoodsStateAssem uses it in its Fragment-scope
 * branch.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentComponentProvider extends Lambda<AssemComponentProvider> implements Function0<AssemComponentProvider> {
    final Assem $assem;

    public FragmentComponentProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemComponentProvider invoke() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        // An Assem outside any fragment has no fragment scope, so this fails at once with
        // IllegalArgumentException instead of going on with null.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while the fragment has an activity.
        FragmentActivity activity = fragment.requireActivity();
        return companion.of(activity).providerOf((LifecycleOwner) fragment);
    }
}
