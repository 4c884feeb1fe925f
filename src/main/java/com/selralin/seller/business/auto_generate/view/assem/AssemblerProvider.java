/*
 * Defers looking up the activity-level AssemblerComponent for an Assem until this zero-argument
 * Kotlin function is invoked. invoke delegates to getAssembler, which finds the FragmentActivity
 * hosting the stored Assem and asks that activity's Assembler for its component. If no activity is
 * found, it throws IllegalArgumentException.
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

public final class AssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public AssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemblerComponent getAssembler() {
        try {
            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
            if (activity == null) {
                throw (Throwable) new IllegalArgumentException("Required value was null.".toString());
            }
            // The activity is the owner here, so the component is scoped to the activity rather
            // than the assem.
            return Assembler.Companion.of(activity).componentOf((LifecycleOwner) activity);
        } catch (Throwable e) {
            // The original throwable is rethrown as-is, including the IllegalArgumentException
            // raised above.
            throw rethrow(e);
        }
    }

    @Override
    public Object invoke() {
        return getAssembler();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
