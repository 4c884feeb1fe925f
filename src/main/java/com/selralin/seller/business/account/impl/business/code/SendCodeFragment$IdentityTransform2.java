/*
 * Provides a shared function that returns its ViewState argument unchanged; invoke casts the
 * untyped argument and delegates to identity.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Identity ViewState transform for the second view model declaration.
 */
public final class SendCodeFragment$IdentityTransform2 extends Lambda implements Function1 {
    public static final SendCodeFragment$IdentityTransform2 INSTANCE = new SendCodeFragment$IdentityTransform2();

    /**
     * The result is the very object passed in, so identity holds by reference and not only by
     * equality.
     */
    public final ViewState identity(ViewState args) {
        Intrinsics.checkNotNullParameter(args, "$receiver");
        return args;
    }

    public SendCodeFragment$IdentityTransform2() {
        super(1);
    }

    @Override // i.d0.c.l_2
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
