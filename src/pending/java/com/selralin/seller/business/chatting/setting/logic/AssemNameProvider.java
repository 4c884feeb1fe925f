package com.selralin.seller.business.chatting.setting.logic;

import p.g.a.a_2;
import p.g.b.p_2;
import p.l.c_2;

/**
 * Builds the view model key as "assem_" plus the model class name, for example
 * "assem_…ChatSettingViewModel".
 */
public final class AssemNameProvider extends p_2 implements a_2 {
    final c_2 $modelClass;

    public final String getAssemName() {
        return "assem_" + p.g.a_2.a(this.$modelClass).getName();
    }

    public AssemNameProvider(c_2 modelClass) {
        super(0);
        this.$modelClass = modelClass;
    }

    @Override
    public Object invoke() {
        return this.getAssemName();
    }
}
