/*
 * Returns the ViewModelStore of the fragment's hosting activity, so view models kept there live as
 * long as the activity and can be shared by its other fragments. Used only in the activity-scoped
 * branch of EmoticonsListFragmentV2.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getActivityViewModelStore() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // may run only after attach.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
