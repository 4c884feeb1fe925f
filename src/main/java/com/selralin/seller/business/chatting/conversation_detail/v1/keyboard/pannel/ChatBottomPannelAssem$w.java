/*
 * Each invocation resolves the AssemblerComponent that the bound Assem's hosting activity's
 * Assembler keeps for that activity. The lookup happens at call time, so the result follows
 * whichever activity the Assem is attached to when invoked. If there is no activity, it throws
 * IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$w extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$w(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    // Binder of the activity's own assembler.
    public final AssemblerComponent getAssemblerBinding() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_viewModel);
        if (activity != null) {
            // The activity is passed both to Assembler.Companion.of and to componentOf, so the
            // lookup is keyed to the activity rather than to the Assem.
            return Assembler.Companion.of(activity).componentOf((LifecycleOwner) activity);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getAssemblerBinding();
    }
}
