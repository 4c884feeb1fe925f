package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment that hosts the assem; throws if the assem is not inside a fragment, so
 * fragment scope needs one.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    final Assem $this_assemFragmentViewModel;

    @Override
    public Object invoke() {
        return getFragment();
    }

    public final Fragment getFragment() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.$this_assemFragmentViewModel);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentProvider(Assem assem) {
        super(0);
        this.$this_assemFragmentViewModel = assem;
    }
}
