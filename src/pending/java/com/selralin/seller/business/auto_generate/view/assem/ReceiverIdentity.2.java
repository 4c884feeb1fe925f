package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This maps view model arguments to themselves, so arguments pass through unchanged.
 */
public final class ReceiverIdentity extends Lambda implements Function1 {

    public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    public final ViewState returnReceiver(ViewState receiver) {
        // This throws if the receiver is null, because Kotlin declared the parameter non-null.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return returnReceiver((ViewState) obj);
    }
}
