/*
 * Zero-argument supplier that returns the Assem it was built with; the self-scope branch of
 * ChatBottomPannelAssem passes it to AssemVMLazy as the owner supplier.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemGetter extends Lambda implements Function0 {
    final Assem $assem;

    public final Assem getAssem() {
        return this.$assem;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }

    public AssemGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
