/*
 * Returns the ViewModelStore of the captured fragment's host activity, so view models looked up
 * through it are scoped to that activity rather than to one fragment.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$ActivityViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_vmVmHost;

    @Override
    public final ViewModelStore invoke() {
        // Typed as ComponentActivity because getViewModelStore is declared there; requireActivity
        // throws if the fragment is not attached, before the store is read.
        ComponentActivity requireActivity = this.$this_vmVmHost.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        // The store is checked separately because the Java getter carries no nullness guarantee,
        // so a null store fails here with the given message.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public SendCodeFragment$ActivityViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.$this_vmVmHost = fragment;
    }
}
