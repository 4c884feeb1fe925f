package com.selralin.seller.business.account.impl.business.email;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Activity-scoped ViewModelStore for a fragment, so the view model survives fragment recreation
 * and is shared with other fragments of the activity.
 */
public final class EmailViewModelStoreProvider extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final Fragment $this_lazyActivityViewModel;

    @Override
    public final ViewModelStore invoke() {
        // Throws IllegalStateException if called while the fragment is detached.
        ComponentActivity requireActivity = this.$this_lazyActivityViewModel.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        n_2.d(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public EmailViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$this_lazyActivityViewModel = fragment;
    }
}
