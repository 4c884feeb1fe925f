package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import q.g.a.Function0;
import q.g.b.Intrinsics;
import q.g.b.Lambda;

/**
 * Supplies the hosting activity as the view model owner. It throws if the fragment is not
 * attached.
 */
public final class ActivityProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.b(requireActivity, "requireActivity()");
        return requireActivity;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
