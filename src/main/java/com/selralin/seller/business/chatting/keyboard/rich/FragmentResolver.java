/*
 * Resolves the Fragment that owns a captured Assem each time it is invoked, as a zero-argument
 * Kotlin function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentResolver extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * Uses AssemExtensions.findFragment on the Assem cast to LifecycleOwner; an Assem with no
     * enclosing fragment makes this throw IllegalArgumentException rather than return null.
     */
    public final Fragment getFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return fragment;
    }

    public FragmentResolver(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
