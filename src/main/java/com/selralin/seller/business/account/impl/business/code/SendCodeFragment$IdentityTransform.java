/*
 * Holds a shared one-argument function that passes a ViewState through unchanged; invoke adapts
 * the untyped Function1 call to the typed identity method.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Default argument transform: returns the ViewState unchanged, and throws if they are null.
 */
public final class SendCodeFragment$IdentityTransform extends Lambda implements Function1 {
    public static final SendCodeFragment$IdentityTransform INSTANCE = new SendCodeFragment$IdentityTransform();

    /**
     * Returns the same object, not a copy, so any change a caller makes to the result is a change
     * to the argument.
     */
    public final ViewState identity(ViewState args) {
        Intrinsics.checkNotNullParameter(args, "$receiver");
        return args;
    }

    public SendCodeFragment$IdentityTransform() {
        super(1);
    }

    @Override // i.d0.c.l_2
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
