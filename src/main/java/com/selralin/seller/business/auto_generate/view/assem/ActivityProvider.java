/*
 * Supplies the FragmentActivity that hosts a given Assem as a zero-argument Kotlin function.
 * GenerateActionAssem uses it as the activity owner when it builds its view model in Activity
 * scope.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ActivityProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }

    public final FragmentActivity getActivity() {
        // The lookup runs again on every invoke and nothing is cached. An Assem with no host
        // activity fails with IllegalArgumentException rather than returning null.
        FragmentActivity activity = AssemExtensions.findActivity(this.$assem);
        if (activity != null) {
            return activity;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
