package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.ViewModelConfig;

import q.g.a.Function1;
import q.g.b.Intrinsics;
import q.g.b.Lambda;

/**
 * Identity function over ViewModelConfig; returns its argument unchanged.
 */
public final class ViewModelConfigIdentity extends Lambda implements Function1 {
    public static final ViewModelConfigIdentity INSTANCE = new ViewModelConfigIdentity();

    public ViewModelConfigIdentity() {
        super(1);
    }

    public final ViewModelConfig identity(ViewModelConfig receiver) {
        // Rejects a null receiver before returning it.
        Intrinsics.d(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewModelConfig) obj);
    }
}
