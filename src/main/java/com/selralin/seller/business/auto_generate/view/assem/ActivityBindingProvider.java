/*
 * Zero-argument function that, on each call, finds the FragmentActivity hosting the captured assem
 * and returns that activity's component from the Assembler obtained for it. Nothing is cached, so
 * the lookup repeats every time.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ActivityBindingProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemblerComponent invoke() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) $assem);
        // If the assem has no host activity, the call throws IllegalArgumentException instead of
        // returning null or reaching the Assembler lookup.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).componentOf((LifecycleOwner) activity);
    }
}
