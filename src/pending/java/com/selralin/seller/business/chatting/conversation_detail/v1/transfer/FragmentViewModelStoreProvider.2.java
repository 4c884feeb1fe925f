/*
 * Hands back the fragment's own ViewModelStore, read again each time invoke() runs, so view models
 * kept there are scoped to this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final ViewModelStore viewModelStore() {
        // Android's Fragment throws IllegalStateException here when the fragment is detached.
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        // Fails at once with this message if the store comes back null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public FragmentViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return viewModelStore();
    }
}
