/*
 * A zero-argument function that returns the stored fragment's own ViewModelStore. View models
 * obtained through it live and are cleared with that fragment, unlike
 * ActivityViewModelStoreProvider2, which returns the host activity's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider3 extends Lambda implements Function0 {
    final Fragment fragment;
    public final ViewModelStore getViewModelStore() {
        // Fragment.getViewModelStore throws IllegalStateException for a fragment that is not
        // attached to a FragmentManager, so invoke must run after attachment.
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider3(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getViewModelStore();
    }
}
