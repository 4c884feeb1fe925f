package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.q_2;

public final class AssemViewModelStoreProvider extends q_2 implements a_2 {
    final Assem $assem;

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getStore();
    }

    /**
     * The view model is bounded by the assem's own store, not by a fragment or activity.
     */
    public final ViewModelStore getStore() {
        return this.$assem.getViewModelStore();
    }
}
