/*
 * Lambda that hands back the captured fragment's activity each time it is invoked, so the view
 * model delegate reaches the activity only when it asks for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0<FragmentActivity> {
    final Fragment $this_assemViewModel2;

    public ActivityProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached at the
        // moment this runs.
        FragmentActivity requireActivity = this.$this_assemViewModel2.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        return requireActivity;
    }
}
