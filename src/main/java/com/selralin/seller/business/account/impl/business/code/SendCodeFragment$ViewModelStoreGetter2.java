/*
 * Returns the captured fragment's own ViewModelStore on each call, scoping view models obtained
 * through it to that fragment.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$ViewModelStoreGetter2 extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_vmViewModel;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_vmViewModel.getViewModelStore();
        // Fails with an exception naming "viewModelStore" if the getter yields null; otherwise the
        // store is returned unchanged.
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ViewModelStoreGetter2(Fragment fragment) {
        super(0);
        this.$this_vmViewModel = fragment;
    }
}
