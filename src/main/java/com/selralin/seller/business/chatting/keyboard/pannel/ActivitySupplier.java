/*
 * Exposes the activity lookup for an assem as a zero-argument Kotlin function, so it can be passed
 * wherever a Function0 provider is expected; invoke delegates to getActivity, which repeats the
 * lookup on every call.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity hosting the given assem; fails if there is none.
public final class ActivitySupplier extends Lambda implements Function0 {
    final Assem $assem;

    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity != null) {
            return activity;
        }
        // Nothing is cached, so a null from findActivity on any call becomes an
        // IllegalArgumentException instead of a null return.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivitySupplier(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
