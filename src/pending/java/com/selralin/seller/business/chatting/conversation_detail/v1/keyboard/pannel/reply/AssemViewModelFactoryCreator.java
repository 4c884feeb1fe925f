/*
 * Stateless no-argument function object that builds a new AssemViewModelFactory on every invoke().
 * The single shared INSTANCE holds no fields, so one object serves all callers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryCreator extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemViewModelFactoryCreator INSTANCE = new AssemViewModelFactoryCreator();

    public AssemViewModelFactoryCreator() {
        // Arity 0 tells Kotlin's Lambda base class that invoke takes no arguments.
        super(0);
    }

    public final AssemViewModelFactory createFactory() {
        return new AssemViewModelFactory();
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemViewModelFactory invoke() {
        return createFactory();
    }
}
