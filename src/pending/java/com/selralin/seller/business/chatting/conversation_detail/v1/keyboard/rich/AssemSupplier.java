/*
 * Wraps one assem as a zero-argument Kotlin function, so code expecting a Function0 can receive
 * it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the captured assem unchanged, deferring access until invoked.
 */
public final class AssemSupplier extends Lambda implements Function0<Assem> {

    final Assem assem;

    public AssemSupplier(Assem assem) {
        // Arity zero matches Function0, whose invoke takes no arguments.
        super(0);
        this.assem = assem;
    }

    @Override
    public final Assem invoke() {
        return this.assem;
    }
}
