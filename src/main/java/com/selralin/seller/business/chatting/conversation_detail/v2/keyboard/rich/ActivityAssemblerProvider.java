/*
 * Resolves the Assem's host activity and returns that activity's component provider from the
 * activity-scoped Assembler, wrapped as a Function0 so it can be handed over as a deferred
 * supplier. The activity is both the key given to Assembler.of and the lifecycle owner passed to
 * providerOf. A null lookup ends in IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemComponentProvider provideActivityAssembler() {
        FragmentActivity activityOrNull = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activityOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return Assembler.Companion.of(activityOrNull).providerOf((LifecycleOwner) activityOrNull);
    }

    @Override
    public Object invoke() {
        return provideActivityAssembler();
    }
}
