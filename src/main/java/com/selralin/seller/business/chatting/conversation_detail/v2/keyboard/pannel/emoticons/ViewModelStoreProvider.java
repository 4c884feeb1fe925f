/*
 * Returns the fragment's own ViewModelStore, so view models stored there are tied to this fragment
 * rather than its activity. Passed to the delegate in the fragment-scoped branch; unlike
 * ActivityViewModelStoreProvider it makes no requireActivity call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getViewModelStore() {
        ViewModelStore viewModelStore = this.$fragment.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
