/*
 * Supplies the ViewModelStore of a fragment's host activity. View models obtained through it are
 * scoped to the activity rather than to the fragment, and they last as long as that store does.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_activityStore;

    public ActivityStoreProvider(Fragment fragment) {
        super(0);
        this.$this_activityStore = fragment;
    }

    public final ViewModelStore invoke() {
        // Throws IllegalStateException when the fragment is not attached.
        FragmentActivity requireActivity = this.$this_activityStore.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        // Each null check throws with the quoted expression text in its message, so a failure
        // shows which call returned null.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
