/*
 * Supplies the fragment that hosts an Assem as a zero-argument function, and fails rather than
 * returning null.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Assem $assem;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragment();
    }

    public final Fragment getFragment() {
        // The fragment is looked up on every invoke. When no fragment encloses the Assem,
        // IllegalArgumentException is thrown.
        Fragment fragment = AssemExtensions.findFragment(this.$assem);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
