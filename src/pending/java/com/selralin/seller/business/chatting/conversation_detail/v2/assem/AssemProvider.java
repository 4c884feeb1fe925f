package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.core.Assem;

import q.g.b.q_2;

/**
 * Returns the assem passed to the constructor, unchanged, on every invoke.
 */
public final class AssemProvider extends q_2 implements q.g.a.a_2 {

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
        return getAssem();
    }
}
