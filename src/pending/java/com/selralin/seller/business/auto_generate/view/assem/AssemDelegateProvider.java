package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerViewBinder;

import q.g.a.a_2;
import q.g.b.q_2;

public final class AssemDelegateProvider extends q_2 implements a_2 {
    final Assem $assem;

    public AssemDelegateProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getDelegate();
    }

    /**
     * View binder from the assem's host, the counterpart of ViewModelBridgeProvider's binder.
     */
    public final AssemblerViewBinder getDelegate() {
        return this.$assem.getHost().getViewBinder();
    }
}
