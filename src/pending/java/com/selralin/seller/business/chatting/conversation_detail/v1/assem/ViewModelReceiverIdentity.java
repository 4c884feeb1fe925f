/*
 * Singleton identity function over State, matching StateReceiverIdentity: invoke hands back
 * exactly the receiver it gets, without copying or changing it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.viewModel.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelReceiverIdentity extends Lambda implements Function1<State, State> {

    /**
     * The function keeps no fields, so one shared instance serves every caller.
     */
    public static final ViewModelReceiverIdentity INSTANCE = new ViewModelReceiverIdentity();

    public final State identity(State receiver) {
        return receiver;
    }

    public ViewModelReceiverIdentity() {
        super(1);
    }

    @Override
    public State invoke(State receiver) {
        return this.identity(receiver);
    }
}
