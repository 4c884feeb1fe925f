/*
 * Defers fetching the fragment's host activity until invoke(), so the fragment only needs to be
 * attached when it is called.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RequireActivityProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final FragmentActivity requireActivity() {
        // Throws IllegalStateException when the fragment has no host activity, so callers never
        // receive null.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public RequireActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return requireActivity();
    }
}
