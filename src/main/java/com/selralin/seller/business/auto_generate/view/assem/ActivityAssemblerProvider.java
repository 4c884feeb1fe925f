/*
 * Defers looking up the activity-level AssemComponentProvider for an Assem until this
 * zero-argument Kotlin function is invoked. invoke delegates to getActivityAssembler, which finds
 * the FragmentActivity hosting the stored Assem and asks that activity's Assembler for its
 * provider. If no activity is found, it throws IllegalArgumentException.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemComponentProvider getActivityAssembler() {
        try {
            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
            if (activity == null) {
                throw (Throwable) new IllegalArgumentException("Required value was null.".toString());
            }
            // The activity, not the assem, is passed as owner, so the provider belongs to the
            // whole activity.
            return Assembler.Companion.of(activity).providerOf((LifecycleOwner) activity);
        } catch (Throwable e) {
            // Erasure makes the cast unchecked, so the caught throwable propagates unchanged,
            // checked or not.
            throw rethrow(e);
        }
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
