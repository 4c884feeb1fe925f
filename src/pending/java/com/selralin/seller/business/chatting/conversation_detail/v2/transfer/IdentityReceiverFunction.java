/*
 * A single shared identity function on ViewState. invoke passes its argument to identity, which
 * checks that it is non-null and returns it unchanged, so mapping a state through it yields the
 * same object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityReceiverFunction extends Lambda implements Function1<ViewState, ViewState> {
    public static final IdentityReceiverFunction INSTANCE = new IdentityReceiverFunction();

    public IdentityReceiverFunction() {
        super(1);
    }

    public final ViewState identity(ViewState $receiver) {
        // A null argument makes this throw instead of returning null.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver;
    }

    @Override
    public ViewState invoke(ViewState $receiver) {
        return identity($receiver);
    }
}
