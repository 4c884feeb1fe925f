/*
 * Lazily returns the ViewModelStore of the captured fragment rather than of its activity, matching
 * ViewModelStoreProvider. This store belongs to the fragment and is separate from the one
 * requireActivity().getViewModelStore() returns.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider2 extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_fragmentViewModels;

    public ViewModelStoreProvider2(Fragment fragment) {
        super(0);
        this.$this_fragmentViewModels = fragment;
    }

    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_fragmentViewModels.getViewModelStore();
        // A null store makes this throw, with the quoted expression in the message.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }
}
