package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.viewModel.h_2;

import q.g.a.b_2;
import q.g.b.q_2;

public final class ReceiverIdentity extends q_2 implements b_2 {
    public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    /**
     * Returns its argument unchanged, leaving the receiver as given to the view model delegate.
     */
    public final h_2 identity(h_2 receiver) {
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((h_2) obj);
    }
}
