package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.q_2;

public final class AssemProvider extends q_2 implements a_2 {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }

    /**
     * In AssemScope the assem itself is the owner.
     */
    public final Assem getAssem() {
        return this.$assem;
    }
}
