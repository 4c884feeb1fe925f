package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.q_2;

public final class AssemViewModelFactoryProvider extends q_2 implements a_2 {
    final Assem $assem;

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFactory();
    }

    /**
     * Uses the assem's own factory instead of creating a new AssemViewModelFactory.
     */
    public final ViewModelProvider.Factory getFactory() {
        return this.$assem.getViewModelFactory();
    }
}
