package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host FragmentActivity for activity-scoped view models. It throws
 * IllegalArgumentException when the assem is not attached to one.
 */
public final class ActivityProvider extends Lambda implements Function0<FragmentActivity> {
    final Assem $assem;

    public ActivityProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return activity;
    }
}
