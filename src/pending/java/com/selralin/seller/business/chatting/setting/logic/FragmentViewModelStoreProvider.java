package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import p.g.a.a_2;
import p.g.b.o_2;
import p.g.b.p_2;

/**
 * Gives the hosting fragment's ViewModelStore, so a fragment-scoped view model lives as long as
 * that fragment.
 */
public final class FragmentViewModelStoreProvider extends p_2 implements a_2 {
    final Assem assem;

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.fragmentOf((LifecycleOwner) this.assem);
        // Throws when no fragment hosts the assem, so the lookup fails before any store is
        // touched.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            o_2.b(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
    }

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragmentViewModelStore();
    }
}
