package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.q_2;

public final class FragmentProvider extends q_2 implements a_2 {
    final Assem $this_binders;

    public FragmentProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    /**
     * Returns the fragment hosting the assem. It throws IllegalArgumentException when the assem is
     * not inside a fragment, so it only suits fragment scope.
     */
    public final Fragment getFragment() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.a(this.$this_binders);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
