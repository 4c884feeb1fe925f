/*
 * Supplies, on demand through invoke, the Assembler component provider registered for the activity
 * that hosts the given assem. The activity is looked up from the assem on every call, so nothing
 * is cached here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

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

    public final AssemComponentProvider getActivityAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activity != null) {
            return Assembler.Companion.of(activity).providerOf((LifecycleOwner) activity);
        }
        // Reached when the assem has no hosting activity: the caller gets an
        // IllegalArgumentException, never a null provider.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }
}
