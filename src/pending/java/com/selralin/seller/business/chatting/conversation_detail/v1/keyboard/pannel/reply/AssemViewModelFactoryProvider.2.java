/*
 * Acts as a zero-argument supplier of view model factories: invoke delegates to createFactory, and
 * the shared INSTANCE carries no state of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call returns a new AssemViewModelFactory; nothing is cached between calls.
 */
public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public final AssemViewModelFactory createFactory() {
        return new AssemViewModelFactory();
    }

    public AssemViewModelFactoryProvider() {
        // Arity 0 passed to Lambda matches the Function0 contract.
        super(0);
    }

    @Override
    public Object invoke() {
        // Raw Function0 makes this return Object, so holders of the untyped interface get an
        // uncast factory.
        return createFactory();
    }
}
