/*
 * Supplies a fragment's host activity on demand and fails instead of yielding null.
 * requireActivity throws IllegalStateException when the fragment is not attached, and the next
 * check guards the returned value, so invoke only returns a non-null FragmentActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequiredActivityProvider extends Lambda implements Function0<FragmentActivity> {
    final Fragment $this_requiredActivity;

    public RequiredActivityProvider(Fragment fragment) {
        super(0);
        this.$this_requiredActivity = fragment;
    }

    public final FragmentActivity invoke() {
        FragmentActivity requireActivity = this.$this_requiredActivity.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        return requireActivity;
    }
}
