package com.selralin.seller.business.account.impl.business.code;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Activity ViewModelStore, so the view model outlives this fragment and lasts as long as the
 * activity.
 */
public final class SendCodeFragment$ActivityViewModelStoreGetter extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final Fragment $this_vmVmHost;

    @Override
    public final ViewModelStore invoke() {
        ComponentActivity requireActivity = this.$this_vmVmHost.requireActivity();
        n_2.d(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        n_2.d(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ActivityViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.$this_vmVmHost = fragment;
    }
}
