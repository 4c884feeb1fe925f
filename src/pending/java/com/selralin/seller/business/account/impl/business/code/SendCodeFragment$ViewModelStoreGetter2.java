package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Fragment-scoped ViewModelStore supplier for a second view model; it only differs from the first
 * in its null-check message.
 */
public final class SendCodeFragment$ViewModelStoreGetter2 extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final Fragment $this_vmViewModel;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_vmViewModel.getViewModelStore();
        n_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ViewModelStoreGetter2(Fragment fragment) {
        super(0);
        this.$this_vmViewModel = fragment;
    }
}
