package com.selralin.seller.business.account.impl.business.register;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import i.d0.c.a;
import i.d0.d.n_2;
import i.d0.d.o_2;

/**
 * Uses the activity's own store, so the view model lives as long as the activity across
 * configuration changes.
 */
public final class ViewModelStoreGetter extends o_2<ViewModelStore> implements a<ViewModelStore> {
    final FragmentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // Null check on the store before handing it out.
        n_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreGetter(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
