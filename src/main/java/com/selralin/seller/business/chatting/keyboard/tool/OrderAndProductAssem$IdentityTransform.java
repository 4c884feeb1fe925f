/*
 * A shared, stateless one-argument function that returns its ViewState argument unchanged.
 * OrderAndProductAssem passes it as the state transform in every scope branch of its view model
 * setup.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$IdentityTransform extends Lambda implements Function1 {
    public static final OrderAndProductAssem$IdentityTransform INSTANCE = new OrderAndProductAssem$IdentityTransform();

    public OrderAndProductAssem$IdentityTransform() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        // A null argument fails here with Kotlin's null-check exception, naming "$receiver",
        // instead of passing through unchanged.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override // p.g.a.b_2
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
