/*
 * Supplies, on each call, the ViewModelStore of the activity that hosts the captured fragment, as
 * a Kotlin zero-argument function, so ViewModels built from it are scoped to the activity and
 * shared with its other fragments.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider2 extends Lambda implements Function0 {
    final Fragment fragment;

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so calling
     * this before attach or after detach fails rather than returning null.
     */
    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public ActivityViewModelStoreProvider2(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
