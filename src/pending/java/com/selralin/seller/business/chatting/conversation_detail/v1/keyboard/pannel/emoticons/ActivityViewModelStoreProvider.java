/*
 * Lambda that yields the ViewModelStore of the captured fragment's activity, so view models kept
 * through it are held by the activity and can outlive the fragment itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_assemViewModel2;

    public ActivityViewModelStoreProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final ViewModelStore invoke() {
        // Resolved on every call, not cached, so it uses whatever activity the fragment is
        // attached to then; it throws if the fragment is detached.
        FragmentActivity requireActivity = this.$this_assemViewModel2.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
