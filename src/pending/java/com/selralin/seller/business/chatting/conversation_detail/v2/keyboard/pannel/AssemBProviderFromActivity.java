/*
 * Returns the AssemblerComponent bound to the host activity rather than to the Assem's own scope,
 * as a Kotlin no-argument function. Each call finds the activity from the Assem and throws if
 * there is none. It then asks that activity's Assembler for the activity's component.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemBProviderFromActivity extends Lambda implements Function0<AssemblerComponent> {
    final Assem assem;

    public AssemBProviderFromActivity(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemblerComponent getBinderFromActivity() {
        FragmentActivity fragmentActivity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // The IllegalArgumentException is thrown before the Assembler is touched, so it is never
        // asked about a null activity.
        if (fragmentActivity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // The same activity is both the key used to obtain its Assembler and the owner whose
        // component is returned.
        return Assembler.Companion.of(fragmentActivity).componentOf((LifecycleOwner) fragmentActivity);
    }

    @Override
    public AssemblerComponent invoke() {
        return getBinderFromActivity();
    }
}
