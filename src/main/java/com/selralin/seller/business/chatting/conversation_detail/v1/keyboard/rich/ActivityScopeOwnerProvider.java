/*
 * Supplies the activity-level component provider for one Assem as a no-argument function. invoke
 * calls getActivityScopeOwner, which finds the hosting FragmentActivity from the Assem. It then
 * asks the Assembler for that activity's provider rather than its component. Each invoke repeats
 * the lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityScopeOwnerProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public ActivityScopeOwnerProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final AssemComponentProvider getActivityScopeOwner() {
        final FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
        // When no activity is found this throws IllegalArgumentException and never returns null.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).providerOf((LifecycleOwner)activity);
    }

    @Override
    public Object invoke() {
        return getActivityScopeOwner();
    }
}
