/*
 * Wraps an Assem as a no-argument Kotlin function whose every call returns the binder of the
 * assem's assembler, and invoke simply delegates to provideBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the binder of the assem's own assembler, read fresh on each invoke.
 */
public final class AssemBinderProvider extends Lambda implements Function0<AssemblerComponent> {

    final Assem assem;

    public final AssemblerComponent provideBinder() {
        return assem.getAssembler().getBinder();
    }

    public AssemBinderProvider(Assem assem) {
        // Kotlin's Lambda base class takes the function's arity, and 0 matches Function0.
        super(0);
        this.assem = assem;
    }

    @Override
    public AssemblerComponent invoke() {
        return this.provideBinder();
    }
}
