/*
 * Supplies the hosting activity of the captured fragment through requireActivity, so invoking it
 * before attach or after detach throws IllegalStateException. EmoticonsListFragmentV2 passes it to
 * the view model delegate only in its activity-scoped branch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
