/*
 * Supplies, as a no-argument function, the Fragment that findFragment locates for the wrapped
 * Assem, repeating the lookup on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final Fragment getFragment() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment(this.$this_binders);
        if (fragment != null) {
            return fragment;
        }
        // A null lookup is never handed on: callers get either a Fragment or an
        // IllegalArgumentException.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
