/*
 * Wraps one Assem as a no-argument Kotlin function whose invoke returns the loader of that Assem's
 * assembler, read afresh on each call rather than cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemLoaderProvider extends Lambda implements Function0<AssemComponentProvider> {

    final Assem assem;

    public final AssemComponentProvider provideLoader() {
        return assem.getAssembler().getLoader();
    }

    public AssemLoaderProvider(Assem assem) {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
        this.assem = assem;
    }

    @Override
    public AssemComponentProvider invoke() {
        return this.provideLoader();
    }
}
