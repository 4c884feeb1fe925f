/*
 * One-argument function that returns its ViewState argument unchanged. FirstOpenAssem passes the
 * shared INSTANCE to AssemVMLazy in every scope branch.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityTransform extends Lambda implements Function1 {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    public IdentityTransform() {
        super(1);
    }

    public final ViewState identity(ViewState $receiver) {
        // A null state throws here instead of passing through; any other state comes back as the
        // same object.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        return $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        return this.identity((ViewState) p1);
    }
}
