/*
 * Args reducer for AssemVMLazy that returns the given ViewState unchanged. invoke just delegates
 * to identity, and the shared INSTANCE holds no state of its own.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityFunction extends Lambda<ViewState> implements Function1<ViewState, ViewState> {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    public final ViewState identity(ViewState receiver) {
        return receiver;
    }

    @Override
    public ViewState invoke(ViewState receiver) {
        return identity(receiver);
    }
}
