package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.jvm.internal.Intrinsics;
import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function that returns its ViewState as given, for callers needing a
 * configuration step that changes nothing.
 */
public final class ReceiverIdentity extends Lambda implements Function1 {
    public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        return receiver;
    }

    @Override
    public Object invoke(Object o) {
        // Fails with ClassCastException if the argument is not a ViewState.
        return identity((ViewState) o);
    }

    public final ViewState returnReceiver(ViewState receiver) {
        // This throws if the receiver is null, because Kotlin declared the parameter non-null.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }
}
