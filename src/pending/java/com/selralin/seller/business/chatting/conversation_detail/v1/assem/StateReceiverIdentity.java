/*
 * Singleton one-argument function that returns the State it is given unchanged; invoke forwards to
 * identity, so the same reference comes back, null included.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.viewModel.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateReceiverIdentity extends Lambda implements Function1<State, State> {

    public static final StateReceiverIdentity INSTANCE = new StateReceiverIdentity();

    public final State identity(State receiver) {
        return receiver;
    }

    public StateReceiverIdentity() {
        super(1);
    }

    @Override
    public State invoke(State receiver) {
        return this.identity(receiver);
    }
}
