package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import p.g.a.a_2;
import p.g.b.p_2;

public final class OrderAndProductAssem$AssemViewModelFactoryProvider extends p_2 implements a_2 {
    final Assem assem;

    /**
     * Hands back whatever factory the assem's s() gives. The assem-local branch uses it instead of
     * a new default factory.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.assem.s();
    }

    public OrderAndProductAssem$AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getViewModelFactory();
    }
}
