package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Supplies the fragment's own ViewModelStore, so view models from it are cleared when this
 * fragment is destroyed.
 */
public final class SendCodeFragment$ViewModelStoreGetter extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final Fragment $this_vmViewModel;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_vmViewModel.getViewModelStore();
        // The null check throws at once with the given message instead of passing a null store on
        // to the view model lookup.
        n_2.d(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.$this_vmViewModel = fragment;
    }
}
