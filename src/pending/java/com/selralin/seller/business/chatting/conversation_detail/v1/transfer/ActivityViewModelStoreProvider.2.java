/*
 * Returns the ViewModelStore of the activity hosting the stored fragment, looked up again on each
 * invoke(). Because the store belongs to the activity, view models kept in it are shared with
 * other fragments of that activity and outlive this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final ViewModelStore activityViewModelStore() {
        // Throws IllegalStateException if the fragment is not attached, so the call must wait
        // until it is.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        // The null check makes a missing store fail here with the given message rather than later.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return activityViewModelStore();
    }
}
