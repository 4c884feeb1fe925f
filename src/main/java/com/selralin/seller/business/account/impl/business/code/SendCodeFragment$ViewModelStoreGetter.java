/*
 * Returns the captured fragment's own ViewModelStore, so view models obtained through it live as
 * long as that fragment rather than its activity.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_vmViewModel;

    @Override
    public final ViewModelStore invoke() {
        // Fragment.getViewModelStore throws IllegalStateException when the fragment is detached;
        // the next check turns a null result into an exception with the given message.
        ViewModelStore viewModelStore = this.$this_vmViewModel.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.$this_vmViewModel = fragment;
    }
}
