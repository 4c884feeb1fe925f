/*
 * Supplies the fragment's own ViewModelStore, so view models obtained through it are scoped to
 * that fragment. This differs from the activity-store suppliers, which reach the host activity's
 * store, and the store is fetched again on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_fragmentViewModels;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$this_fragmentViewModels = fragment;
    }

    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_fragmentViewModels.getViewModelStore();
        // The check throws if the store is null, quoting "this.viewModelStore" in its message.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }
}
