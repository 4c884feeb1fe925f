/*
 * Zero-argument function that finds the FragmentActivity hosting the captured assem on each call
 * and returns it.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityResolver extends Lambda implements Function0 {
    final Assem $assem;

    public ActivityResolver(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) $assem);
        // findActivity may yield null. That case throws IllegalArgumentException, so invoke never
        // returns null and callers can use the result without a null check.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return activity;
    }
}
