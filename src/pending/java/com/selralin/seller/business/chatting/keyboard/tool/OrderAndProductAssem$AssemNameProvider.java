package com.selralin.seller.business.chatting.keyboard.tool;

import p.g.a.a_2;
import p.g.b.p_2;
import p.l.c_2;

/**
 * Builds the view model store key "assem_" plus the view model class's Java name, so every assem
 * asking for this class shares one instance.
 */
public final class OrderAndProductAssem$AssemNameProvider extends p_2 implements a_2 {
    final c_2 viewModelClass;

    public final String getAssemName() {
        return "assem_" + p.g.a_2.a(this.viewModelClass).getName();
    }

    public OrderAndProductAssem$AssemNameProvider(c_2 viewModelClass) {
        super(0);
        this.viewModelClass = viewModelClass;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssemName();
    }
}
