package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This supplies the host activity as view model owner in activity scope. The lookup runs on every
 * call.
 */
public final class ActivityProvider extends Lambda implements Function0 {
    final Assem $this_activity;

    public ActivityProvider(Assem assem) {
        super(0);
        this.$this_activity = assem;
    }

    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_activity);
        if (activity != null) {
            return activity;
        }
        // If the assem is not attached to a FragmentActivity, this throws IllegalArgumentException
        // instead of returning null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
