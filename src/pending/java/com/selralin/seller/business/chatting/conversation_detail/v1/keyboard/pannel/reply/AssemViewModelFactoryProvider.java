/*
 * Stateless Kotlin function object that creates a fresh AssemViewModelFactory whenever it is
 * invoked. The static INSTANCE is the only object needed because the class has no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createFactory() {
        // Each call allocates a separate factory; nothing is remembered between invocations.
        return new AssemViewModelFactory();
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemViewModelFactory invoke() {
        return createFactory();
    }
}
