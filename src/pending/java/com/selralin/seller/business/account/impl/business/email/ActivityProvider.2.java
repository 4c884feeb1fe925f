/*
 * Returns a fragment's host activity on each invoke. It looks the activity up at call time instead
 * of holding it, so the result follows the fragment's current attachment.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final Fragment $this_activity;

    @Override
    public final FragmentActivity invoke() {
        // Throws if the fragment is not attached.
        FragmentActivity requireActivity = this.$this_activity.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$this_activity = fragment;
    }
}
