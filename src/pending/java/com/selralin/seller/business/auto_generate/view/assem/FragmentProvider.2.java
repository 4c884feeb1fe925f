package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the owning fragment for fragment-scoped view models and throws IllegalArgumentException
 * if the assem is not hosted in a fragment.
 */
public final class FragmentProvider extends Lambda implements Function0<Fragment> {
    final Assem $assem;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final Fragment invoke() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return fragment;
    }
}
