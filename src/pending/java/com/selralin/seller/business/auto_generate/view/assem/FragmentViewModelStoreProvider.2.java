package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Returns the hosting fragment's store, so the view model lives as long as that fragment; throws
 * without a host fragment.
 */
public final class FragmentViewModelStoreProvider extends q_2 implements a_2 {
    final Assem $this_assemFragmentViewModel;

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.a((LifecycleOwner) this.$this_assemFragmentViewModel);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            // The store is checked for null here too, so a missing store fails right away instead
            // of later in the delegate.
            p_2.b(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_assemFragmentViewModel = assem;
    }
}
