/*
 * Wraps one Assem in a no-argument Kotlin function whose invoke returns that same Assem, so it can
 * be passed wherever a Function0 supplier is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public AssemProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final Assem getAssem() {
        return this.$this_binders;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }
}
