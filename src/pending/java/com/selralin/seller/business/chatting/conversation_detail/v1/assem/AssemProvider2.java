/*
 * Captures one Assem at construction and hands that same instance back from every invoke, so code
 * expecting a no-argument Kotlin function can receive it lazily.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider2 extends Lambda implements Function0<Assem> {

    final Assem assem;

    public final Assem provideAssem() {
        return assem;
    }

    public AssemProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Assem invoke() {
        return this.provideAssem();
    }
}
