package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.core.Assem;

import p.g.a.a_2;
import p.g.b.p_2;

/**
 * Returns the captured assem unchanged. The assem itself acts as the owner in assem scope.
 */
public final class AssemProvider extends p_2 implements a_2 {
    final Assem assem;

    public final Assem getAssem() {
        return this.assem;
    }

    public AssemProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssem();
    }
}
