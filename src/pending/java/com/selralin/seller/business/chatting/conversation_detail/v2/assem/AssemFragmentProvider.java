package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import q.g.b.q_2;

/**
 * Returns the fragment enclosing the assem, throwing IllegalArgumentException when the assem is
 * not hosted in a fragment.
 */
public final class AssemFragmentProvider extends q_2 implements q.g.a.a_2 {

    final Assem assem;

    public final Fragment getAssemFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemFragmentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemFragment();
    }
}
