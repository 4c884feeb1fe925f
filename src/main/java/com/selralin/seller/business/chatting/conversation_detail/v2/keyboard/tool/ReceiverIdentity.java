/*
 * One-argument function that returns its ViewState argument unchanged, for use where a state
 * transform must be given but none is wanted.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiverIdentity extends Lambda implements Function1 {
    public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a ViewState fails here with ClassCastException.
        return identity((ViewState) obj);
    }
}
