/*
 * A one-argument function that returns its ViewState argument as is, matching
 * ViewModelReceiverIdentity in behaviour.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelReceiverPassthrough extends Lambda implements Function1 {
    public static final ViewModelReceiverPassthrough instance = new ViewModelReceiverPassthrough();
    public final ViewState passthrough(ViewState $receiver) {
        // A null argument is rejected with an exception before anything is returned.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver;
    }

    public ViewModelReceiverPassthrough() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-null argument that is not a ViewState fails at this cast with ClassCastException.
        return this.passthrough((ViewState) p1);
    }
}
