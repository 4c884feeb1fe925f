package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import q.g.a.a_2;
import q.g.b.q_2;
import q.l.c_2;

/**
 * Supplies the view model tag as "assem_" plus the class's Java name. For
 * ConversationDetailViewModelV2 that is "assem_" followed by its fully qualified name.
 */
public final class AssemTagProvider extends q_2 implements a_2 {
    final c_2 $kClass;

    public AssemTagProvider(c_2 kClass) {
        super(0);
        this.$kClass = kClass;
    }

    public final String getAssemTag() {
        return "assem_" + q.g.a_2.a(this.$kClass).getName();
    }

    @Override
    public Object invoke() {
        return getAssemTag();
    }
}
