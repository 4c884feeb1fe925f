/*
 * Returns the fragment hosting the captured assem, as the view model owner for the fragment-scoped
 * setup.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0<Fragment> {
    final Assem $assem;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    /**
     * Resolves lazily on each call and fails with IllegalArgumentException when no fragment hosts
     * the assem, rather than returning null.
     */
    public final Fragment getFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Fragment invoke() {
        return getFragment();
    }
}
