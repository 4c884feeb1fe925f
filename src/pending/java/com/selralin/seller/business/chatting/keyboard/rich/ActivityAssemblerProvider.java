/*
 * Produces the AssemblerHandle belonging to the activity that hosts a captured Assem, through a
 * zero-argument function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerHandle;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * The activity must be found first, or IllegalArgumentException is thrown; only then is
     * Assembler.Companion.of applied to it and handleFor called with that same activity as owner.
     */
    public final AssemblerHandle getActivityAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).handleFor((LifecycleOwner) activity);
    }

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }
}
