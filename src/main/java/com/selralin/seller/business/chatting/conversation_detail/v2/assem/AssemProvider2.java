/*
 * Zero-argument function that hands back the Assem captured at construction, so every invoke
 * returns that same instance and the caller gets a deferred reference rather than a new object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider2 extends Lambda implements Function0 {
    final Assem assem;

    public final Assem getAssem() {
        return assem;
    }

    public AssemProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return getAssem();
    }
}
