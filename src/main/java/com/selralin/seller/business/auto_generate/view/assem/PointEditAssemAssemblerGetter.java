/*
 * Supplies, on demand, the component provider for the activity that hosts a given Assem: it
 * resolves the activity from the Assem as a lifecycle owner, then asks that activity's Assembler
 * for a provider.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PointEditAssemAssemblerGetter extends Lambda implements Function0 {
    final Assem $this_vmCombine;

    public PointEditAssemAssemblerGetter(Assem assem) {
        super(0);
        this.$this_vmCombine = assem;
    }

    @Override
    public final AssemComponentProvider invoke() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_vmCombine);
        // With no hosting activity there is nothing to scope the provider to, so the call throws
        // IllegalArgumentException instead of returning null.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).providerOf((LifecycleOwner) activity);
    }
}
