package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import q.g.b.q_2;
import q.l.c_2;

public final class AssemTagProvider extends q_2 implements q.g.a.a_2 {

    final c_2 assemClass;

    // Tag built from the Java class name of the assem
    public final String getAssemName() {
        return "assem_" + q.g.a_2.a(this.assemClass).getName();
    }

    public AssemTagProvider(c_2 assemClass) {
        super(0);
        this.assemClass = assemClass;
    }

    @Override
    public Object invoke() {
        return getAssemName();
    }
}
