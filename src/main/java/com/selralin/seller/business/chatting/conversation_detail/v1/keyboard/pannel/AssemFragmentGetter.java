/*
 * Zero-argument supplier that resolves the Fragment hosting an Assem only when it is invoked. This
 * defers the lookup until AssemVMLazy needs the fragment as the owner in the fragment-scope
 * branch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemFragmentGetter extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return getFragment();
    }

    public final Fragment getFragment() {
        Fragment fragmentFindFragment = AssemExtensions.findFragment(this.$assem);
        // The lookup runs again on every invoke. A null result raises IllegalArgumentException, so
        // callers never receive a null fragment.
        if (fragmentFindFragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return fragmentFindFragment;
    }

    public AssemFragmentGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
