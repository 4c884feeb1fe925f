/*
 * Resolves, on invoke, the AssemBinder of the activity that hosts a given Assem. It finds the
 * activity through the assem as a lifecycle owner and asks that activity's Assembler for the
 * binder keyed by the activity itself.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemBinder;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Assem $this_activityAssembler;

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.$this_activityAssembler = assem;
    }

    public final AssemBinder activityAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_activityAssembler);
        if (activity != null) {
            return Assembler.Companion.of(activity).binderOf((LifecycleOwner) activity);
        }
        // With no hosting activity it throws IllegalArgumentException instead of returning a null
        // binder.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return activityAssembler();
    }
}
