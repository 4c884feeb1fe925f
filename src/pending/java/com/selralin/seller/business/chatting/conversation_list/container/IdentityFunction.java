/*
 * Supplies a shared identity mapping for view-model state. invoke casts its argument, runs it
 * through identity and returns the same object.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.arch.viewModel.ViewModelState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the given state unchanged; invoke casts, so a non-ViewModelState argument fails with
 * ClassCastException.
 */
public final class IdentityFunction extends Lambda implements Function1 {
    /**
     * The function holds no state, so this one instance can serve every caller.
     */
    public static final IdentityFunction instance = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    public final ViewModelState identity(ViewModelState receiver) {
        // A null receiver throws NullPointerException here, so invoke never returns null.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object o) {
        ViewModelState state = (ViewModelState) o;
        identity(state);
        return state;
    }
}
