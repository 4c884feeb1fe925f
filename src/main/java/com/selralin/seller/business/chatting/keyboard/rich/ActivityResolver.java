/*
 * Resolves, on demand, the FragmentActivity that hosts a given Assem, as a zero-argument Kotlin
 * function whose invoke delegates to getActivity.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityResolver extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * Looks up the activity through AssemExtensions.findActivity with the Assem cast to
     * LifecycleOwner; a null result throws IllegalArgumentException instead of being returned.
     */
    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return activity;
    }

    public ActivityResolver(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
