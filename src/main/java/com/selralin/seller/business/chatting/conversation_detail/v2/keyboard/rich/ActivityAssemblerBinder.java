/*
 * Supplies, on each invoke, the assembler component of the activity that hosts the given Assem, as
 * a zero-argument Kotlin function. The activity lookup runs on every call and nothing is stored,
 * so the result follows the Assem's current host. When findActivity returns null, the call fails
 * with IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerBinder extends Lambda implements Function0 {
    final Assem assem;

    public ActivityAssemblerBinder(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemblerComponent bindActivityAssembler() {
        FragmentActivity activityOrNull = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activityOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return Assembler.Companion.of(activityOrNull).componentOf((LifecycleOwner) activityOrNull);
    }

    @Override
    public Object invoke() {
        return bindActivityAssembler();
    }
}
