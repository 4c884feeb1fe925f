/*
 * Defers finding the AssemblerComponent of the activity that hosts an assem: the constructor keeps
 * the assem, and each invoke walks from it to its FragmentActivity, then asks that activity's
 * Assembler for the component.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument Kotlin function that yields the activity-scoped AssemblerComponent for the captured
 * assem, so the lookup runs only when invoked.
 */
public final class AssemblerBinderProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemblerComponent createAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        // An assem with no reachable activity fails here with IllegalArgumentException instead of
        // handing null on to Assembler.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).componentOf(activity);
    }

    public AssemblerBinderProvider(Assem assem) {
        // Arity 0 matches Function0.
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return createAssembler();
    }
}
