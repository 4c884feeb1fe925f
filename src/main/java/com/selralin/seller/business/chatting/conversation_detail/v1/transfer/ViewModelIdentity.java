package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Identity function over ViewState, used where a config block is required but nothing is
 * changed.
 */
public final class ViewModelIdentity extends Lambda implements Function1 {
    public static final ViewModelIdentity INSTANCE = new ViewModelIdentity();

    public ViewModelIdentity() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        // Fails fast on a null receiver instead of passing null on.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
