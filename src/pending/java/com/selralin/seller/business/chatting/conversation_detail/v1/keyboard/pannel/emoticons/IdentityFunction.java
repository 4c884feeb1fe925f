/*
 * Shared, stateless identity transform for view state, passed to the view model delegate as its
 * config transform so the state goes through unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityFunction extends Lambda implements Function1<ViewState, ViewState> {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public final ViewState invoke(ViewState receiver) {
        // A null receiver throws here instead of passing through.
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return receiver;
    }
}
