/*
 * Supplies the activity that the captured fragment is attached to, as a zero-argument Kotlin
 * function, and fails instead of returning null when there is no activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequiredActivityProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final FragmentActivity getRequiredActivity() {
        // requireActivity throws IllegalStateException while the fragment is detached; the check
        // that follows guards the non-null result for Kotlin callers.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public RequiredActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return getRequiredActivity();
    }
}
