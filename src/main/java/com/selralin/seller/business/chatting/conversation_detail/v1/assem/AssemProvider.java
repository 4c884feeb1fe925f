/*
 * Wraps an Assem that is already known as a Function0. Invoking it just returns the stored
 * reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AssemProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.Assem getAssem() {
        return this.assem;
    }

    public AssemProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        // The reference is stored as given; no null check is made here.
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }
}
