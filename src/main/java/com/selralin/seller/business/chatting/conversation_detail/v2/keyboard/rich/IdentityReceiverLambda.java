/*
 * One-argument function that returns the ViewState it receives, unchanged. Passing it where a
 * ViewState mapper is expected leaves the state as it is. invoke casts its argument, so a
 * non-ViewState throws ClassCastException, and the parameter check rejects null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityReceiverLambda extends Lambda implements Function1 {
    public static final IdentityReceiverLambda INSTANCE = new IdentityReceiverLambda();

    public IdentityReceiverLambda() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
