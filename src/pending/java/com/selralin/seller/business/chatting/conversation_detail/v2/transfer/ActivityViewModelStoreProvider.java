/*
 * Resolves the activity-scoped ViewModelStore for a captured fragment each time it is invoked. It
 * does the same lookup as ActivityStoreProvider, so view models stored through either supplier
 * share the activity's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_activityViewModelStore;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$this_activityViewModelStore = fragment;
    }

    public final ViewModelStore invoke() {
        // requireActivity fails with IllegalStateException rather than returning null when the
        // fragment is detached.
        FragmentActivity requireActivity = this.$this_activityViewModelStore.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
