/*
 * A singleton one-argument function that returns its ViewState argument unchanged.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityScopeMapper extends Lambda implements Function1 {
    public static final IdentityScopeMapper INSTANCE = new IdentityScopeMapper();

    public IdentityScopeMapper() {
        super(1);
    }

    public final ViewState identity(ViewState arguments) {
        // A null argument throws here instead of passing through, and any non-null state comes
        // back as the same instance.
        Intrinsics.checkNotNullParameter(arguments, "$receiver");
        return arguments;
    }

    @Override
    public Object invoke(Object o) {
        return identity((ViewState) o);
    }
}
