/*
 * A lazy, non-null accessor for the activity hosting a captured fragment. The activity is looked
 * up again on every invoke rather than stored, so the result is whatever activity hosts the
 * fragment at call time, and a detached fragment makes the call throw IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequiredActivityProvider2 extends Lambda implements Function0<FragmentActivity> {
    final Fragment $this_requiredActivity;

    public RequiredActivityProvider2(Fragment fragment) {
        super(0);
        this.$this_requiredActivity = fragment;
    }

    public final FragmentActivity invoke() {
        FragmentActivity requireActivity = this.$this_requiredActivity.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        return requireActivity;
    }
}
