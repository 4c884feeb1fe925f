/*
 * Function object that returns the host activity of the captured fragment each time it is invoked,
 * resolving it at call time rather than caching it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0<FragmentActivity> {
    final Fragment $fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        // requireActivity() throws IllegalStateException instead of returning null when the
        // fragment is not attached.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        return requireActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public FragmentActivity invoke() {
        return getActivity();
    }
}
