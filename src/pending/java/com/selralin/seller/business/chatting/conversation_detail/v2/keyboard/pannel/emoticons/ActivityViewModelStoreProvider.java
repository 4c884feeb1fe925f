package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import q.g.a.Function0;
import q.g.b.Intrinsics;
import q.g.b.Lambda;

/**
 * Supplies the activity's store, so the view model outlives this fragment and is shared with
 * sibling fragments. It requires the fragment to be attached.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.b(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.b(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
