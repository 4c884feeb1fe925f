/*
 * A zero-argument function that resolves the activity hosting the stored fragment when invoke is
 * called, not when the function is constructed. This lets the function be created before the
 * fragment is attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentActivityProvider extends Lambda implements Function0 {
    final Fragment fragment;
    public final FragmentActivity getHostActivity() {
        // Throws IllegalStateException if the fragment is not attached at call time. The check
        // that follows makes the non-null result explicit.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        return activity;
    }

    public FragmentActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getHostActivity();
    }
}
