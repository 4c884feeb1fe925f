/*
 * Does the same lookup as ActivityAssemblerProvider but returns the AssemContainerState instead of
 * the container. FirstOpenAssem passes both to AssemVMLazy in its activity-scope branch.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemContainerState;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerStateProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemContainerState getActivityAssemblerState() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // Throws IllegalArgumentException when no activity hosts the assem.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            // Asks the activity's Assembler for the state it keeps with the activity itself as
            // owner.
            return Assembler.Companion.of(activity).stateOf((LifecycleOwner) activity);
        }
    }

    public ActivityAssemblerStateProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getActivityAssemblerState();
    }
}
