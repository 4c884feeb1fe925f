/*
 * A zero-argument Kotlin function that returns the Assem it was built with, so code expecting a
 * Function0 can fetch that Assem on demand.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider extends Lambda implements Function0<Assem> {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Assem invoke() {
        return getAssem();
    }

    public final Assem getAssem() {
        return this.$assem;
    }
}
