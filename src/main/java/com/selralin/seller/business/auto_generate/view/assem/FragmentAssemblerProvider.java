/*
 * Follows the same lookup path as FragmentAssemblerCacheProvider. It returns the Assembler's
 * component for the hosting fragment instead of its provider, as a zero-argument function.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem $assem;

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }

    public final AssemblerComponent getFragmentAssembler() {
        Fragment fragment = AssemExtensions.findFragment(this.$assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws IllegalStateException for a detached fragment. It does so
            // before the Assembler for that activity is fetched and asked for the fragment's
            // component.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).componentOf(fragment);
        }
        // An Assem outside any fragment fails here with IllegalArgumentException.
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
