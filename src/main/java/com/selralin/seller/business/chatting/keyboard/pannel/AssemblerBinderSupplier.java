/*
 * Wraps, as a Function0, the lookup of the assembler component tied to the activity that hosts an
 * assem; invoke delegates to createAssemblerBinder, which repeats the whole lookup on each call.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the binder of the assembler belonging to the hosting activity.
public final class AssemblerBinderSupplier extends Lambda implements Function0 {
    final Assem $assem;

    public final AssemblerComponent createAssemblerBinder() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity != null) {
            // The found activity is used twice: Assembler.Companion.of picks the assembler for it,
            // and componentOf then selects that activity's component inside that assembler.
            return Assembler.Companion.of(activity).componentOf(activity);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemblerBinderSupplier(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return createAssemblerBinder();
    }
}
