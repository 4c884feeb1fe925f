/*
 * Finds the fragment that hosts an Assem and returns the component provider that the activity's
 * Assembler keeps for that fragment. It is exposed as a zero-argument function for the
 * Fragment-scope branch of GenerateActionAssem.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerCacheProvider extends Lambda implements Function0 {
    final Assem $assem;

    public FragmentAssemblerCacheProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssemblerCache();
    }

    public final AssemComponentProvider getFragmentAssemblerCache() {
        Fragment fragment = AssemExtensions.findFragment(this.$assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // The Assembler is looked up through the fragment's activity, so the fragment must be
            // attached; requireActivity throws IllegalStateException otherwise.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return companion.of(requireActivity).providerOf(fragment);
        }
        // This is thrown when the Assem is not inside a fragment.
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
