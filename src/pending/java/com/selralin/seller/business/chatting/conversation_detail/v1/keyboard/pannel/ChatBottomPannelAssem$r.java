/*
 * A zero-argument function bound to one Assem. Each time it is invoked, it returns the fragment
 * binder from that Assem's own scope instead of going through the hosting activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$r extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$r(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    public final AssemComponentProvider getComponent() {
        // No null check is made here; whatever getFragmentBinder returns is passed straight
        // through.
        return this.$this_viewModel.getScope().getFragmentBinder();
    }

    @Override
    public Object invoke() {
        // Returned as Object for the raw Function0; callers cast it back to
        // AssemComponentProvider.
        return getComponent();
    }
}
