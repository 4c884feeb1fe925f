/*
 * Defers finding the AssemComponentProvider of the activity that hosts an assem: the constructor
 * keeps the assem, and each invoke walks from it to its FragmentActivity, then asks that
 * activity's Assembler for its provider.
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

/**
 * Zero-argument Kotlin function that yields the activity-scoped AssemComponentProvider for the
 * captured assem, resolved only on invoke.
 */
public final class AssemblerViewBinderProvider extends Lambda implements Function0 {
    /**
     * Cast to LifecycleOwner on every invoke, so the assem must implement that interface.
     */
    final Assem $assem;

    public AssemComponentProvider createAssemblerView() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        // No reachable activity means IllegalArgumentException rather than a null passed on to
        // Assembler.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).providerOf(activity);
    }

    public AssemblerViewBinderProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return createAssemblerView();
    }
}
