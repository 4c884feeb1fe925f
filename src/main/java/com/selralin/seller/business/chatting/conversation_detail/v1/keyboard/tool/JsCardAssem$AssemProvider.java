/*
 * Wraps an Assem as a no-argument function that hands back the Assem given to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$AssemProvider extends Lambda implements Function0 {
    /**
     * Set once by the constructor; each invoke returns this same reference.
     */
    final Assem assem;

    public final Assem getAssem() {
        return this.assem;
    }

    public JsCardAssem$AssemProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssem();
    }
}
