/*
 * A one-argument function that returns the ViewState it is given unchanged, for use where a state
 * mapper is required but no transformation is wanted.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelReceiverIdentity extends Lambda implements Function1 {
    public static final ViewModelReceiverIdentity instance = new ViewModelReceiverIdentity();
    public final ViewState identity(ViewState $receiver) {
        // A null argument throws an exception naming "$receiver" instead of being returned.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver;
    }

    public ViewModelReceiverIdentity() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException when p1 is a non-null object that is not a ViewState.
        return this.identity((ViewState) p1);
    }
}
