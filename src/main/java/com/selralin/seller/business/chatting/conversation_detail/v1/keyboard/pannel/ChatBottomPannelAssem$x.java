/*
 * Each invocation looks up the AssemComponentProvider that the hosting activity's Assembler holds
 * with the activity as owner. It throws IllegalArgumentException when the bound Assem has no
 * FragmentActivity, so callers never see null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$x extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$x(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    // Fragment binder of the activity's own assembler.
    public final AssemComponentProvider getAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_viewModel);
        if (activity != null) {
            // The owner passed to providerOf is the activity, not the Assem, so the lookup is
            // keyed by the activity itself.
            return Assembler.Companion.of(activity).providerOf((LifecycleOwner) activity);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getAssembler();
    }
}
