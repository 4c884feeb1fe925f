/*
 * Acts as a supplier of the captured fragment's ViewModelStore, the fragment-level scope as
 * opposed to the activity-level store; invoke just forwards to the getter.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProviderAlt extends Lambda implements Function0 {
    final Fragment fragment;

    /**
     * Reads the store at call time, not at construction, so the wrapper can be built before the
     * store is needed; a null store makes the Kotlin check throw.
     */
    public final ViewModelStore getFragmentViewModelStore() {
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public FragmentViewModelStoreProviderAlt(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
