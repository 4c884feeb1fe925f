/*
 * Identity Function1 over ViewState with the same behavior as ViewStateIdentity: invoke returns
 * its argument untouched, and the one stateless INSTANCE serves every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewStateReceiverIdentity extends Lambda implements Function1 {
    public static final ViewStateReceiverIdentity INSTANCE = new ViewStateReceiverIdentity();

    public ViewStateReceiverIdentity() {
        super(1);
    }

    public final ViewState transformState(ViewState state) {
        return state;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Null is returned as null; any other non-ViewState argument throws ClassCastException.
        return transformState((ViewState) obj);
    }
}
