/*
 * Looks up the FragmentActivity that hosts an Assem and returns it as a Kotlin no-argument
 * function. The lookup runs again on every invoke rather than once at construction. invoke
 * delegates to resolveActivity, which throws instead of returning null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityResolver extends Lambda implements Function0<FragmentActivity> {
    /**
     * The Assem is cast to LifecycleOwner for the lookup, so it must also implement that interface
     * or the cast throws ClassCastException.
     */
    final Assem assem;

    public ActivityResolver(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final FragmentActivity resolveActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // A missing activity becomes an IllegalArgumentException, so callers never receive null.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return activity;
    }

    @Override
    public FragmentActivity invoke() {
        return resolveActivity();
    }
}
