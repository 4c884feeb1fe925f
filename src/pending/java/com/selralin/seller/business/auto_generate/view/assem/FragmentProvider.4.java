package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This supplies the fragment that owns the view model in fragment scope. The lookup runs every
 * time invoke is called.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    final Assem $this_fragment;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$this_fragment = assem;
    }

    public final Fragment getFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$this_fragment);
        if (fragment != null) {
            return fragment;
        }
        // The assem must sit inside a fragment. Outside one, this throws IllegalArgumentException
        // instead of returning null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
