/*
 * Mirrors AssemBProviderFromActivity, but returns the activity's AssemComponentProvider instead of
 * its AssemblerComponent. Each invoke finds the Assem's host activity and throws if there is none.
 * It then asks that activity's Assembler for the provider keyed by the same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemCProviderFromActivity extends Lambda implements Function0<AssemComponentProvider> {
    final Assem assem;

    public AssemCProviderFromActivity(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemComponentProvider getFragmentBinderFromActivity() {
        FragmentActivity fragmentActivity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // A missing activity stops here with IllegalArgumentException, before either Assembler
        // call receives it.
        if (fragmentActivity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // providerOf here parallels componentOf in the binder variant, and the activity again
        // serves as both lookup key and owner.
        return Assembler.Companion.of(fragmentActivity).providerOf((LifecycleOwner) fragmentActivity);
    }

    @Override
    public AssemComponentProvider invoke() {
        return getFragmentBinderFromActivity();
    }
}
