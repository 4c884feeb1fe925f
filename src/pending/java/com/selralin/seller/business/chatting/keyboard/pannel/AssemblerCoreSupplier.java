/*
 * Wraps, as a Function0, retrieval of the component manager that the hosting activity's assembler
 * keeps for that activity; invoke delegates to createAssemblerCore, which repeats the activity
 * lookup on each call.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.ComponentManager;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the component manager of the assembler belonging to the hosting activity.
public final class AssemblerCoreSupplier extends Lambda implements Function0 {
    final Assem $assem;

    public final ComponentManager createAssemblerCore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity != null) {
            // The activity both selects the assembler through Assembler.Companion.of and keys the
            // component manager lookup within it.
            return Assembler.Companion.of(activity).getComponentManager(activity);
        }
        // Callers get a manager or this exception, never null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemblerCoreSupplier(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return createAssemblerCore();
    }
}
