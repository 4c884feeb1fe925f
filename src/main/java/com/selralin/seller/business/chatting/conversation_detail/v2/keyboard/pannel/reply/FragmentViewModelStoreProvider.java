/*
 * Hands out the captured fragment's own ViewModelStore on each call, so ViewModels created from it
 * are scoped to that fragment rather than to its activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final ViewModelStore getFragmentViewModelStore() {
        // The Kotlin check throws if the store is null instead of passing null on to the caller.
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public FragmentViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
