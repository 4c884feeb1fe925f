/*
 * Wraps an assem in a no-argument function that returns the same instance it was built with on
 * every invoke, with no lookup and no null check.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.internal.Lambda;

public final class AssemProvider extends Lambda implements Function0 {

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
