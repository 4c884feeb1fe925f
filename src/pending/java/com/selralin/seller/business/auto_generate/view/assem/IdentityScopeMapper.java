package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.ViewModelArguments;

import q.g.a.b_2;
import q.g.b.p_2;
import q.g.b.q_2;

public final class IdentityScopeMapper extends q_2 implements b_2 {
    public static final IdentityScopeMapper INSTANCE = new IdentityScopeMapper();

    public IdentityScopeMapper() {
        super(1);
    }

    /**
     * Returns the same arguments object unchanged, so the view model receives exactly what was
     * passed in.
     */
    public final ViewModelArguments identity(ViewModelArguments arguments) {
        p_2.d(arguments, "$receiver");
        return arguments;
    }

    @Override
    public Object invoke(Object o) {
        return identity((ViewModelArguments) o);
    }
}
