package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the binder from the assem's own scope, so the view model is bound to this assem rather
 * than to its activity. It is created per assem.
 */
public final class ChatBottomPannelAssem$p extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$p(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    public final AssemblerComponent getBinding() {
        return this.$this_viewModel.getScope().getBinder();
    }

    @Override
    public Object invoke() {
        // The result is returned as Object because Function0 is raw; callers cast it back to
        // AssemblerComponent.
        return getBinding();
    }
}
