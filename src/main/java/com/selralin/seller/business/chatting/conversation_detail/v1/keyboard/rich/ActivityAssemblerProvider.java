/*
 * Supplies the activity-scoped assembler component for one Assem as a no-argument function. invoke
 * calls getActivityAssembler, which looks up the hosting FragmentActivity through the Assem as a
 * lifecycle owner. It then returns that activity's component from the Assembler. Nothing is
 * cached, so every invoke repeats the lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public ActivityAssemblerProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final AssemblerComponent getActivityAssembler() {
        final FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
        if (activity == null) {
            // Throws instead of returning null when no activity is found for the Assem.
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).componentOf((LifecycleOwner)activity);
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }
}
