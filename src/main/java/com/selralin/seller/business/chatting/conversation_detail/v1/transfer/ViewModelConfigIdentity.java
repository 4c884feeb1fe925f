/*
 * Kotlin one-argument function that hands a ViewState straight back, after rejecting null, through
 * invoke() and identity().
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Identity function over ViewState; returns its argument unchanged.
 */
public final class ViewModelConfigIdentity extends Lambda implements Function1 {
    public static final ViewModelConfigIdentity INSTANCE = new ViewModelConfigIdentity();

    public ViewModelConfigIdentity() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        // A null receiver fails here with an exception naming "$receiver" rather than being passed
        // back.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-ViewState argument throws ClassCastException at this cast, while null passes the
        // cast and is rejected inside identity().
        return identity((ViewState) obj);
    }
}
