package com.selralin.seller.business.account.impl.business.email;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Supplies the host activity's ViewModelStore, so view models obtained with it outlive the
 * fragment and are shared with sibling fragments.
 */
public final class EmailViewModelStoreGetter extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        // Throws when the fragment is detached; call only between attach and detach.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        n_2.d(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public EmailViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
