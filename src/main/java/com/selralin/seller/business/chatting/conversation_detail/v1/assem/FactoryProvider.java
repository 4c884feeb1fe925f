/*
 * Supplies a new AssemViewModelFactory each time it is invoked, through one shared stateless
 * instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class FactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    public final com.bytedance.assem.arch.viewModel.AssemViewModelFactory createFactory() {
        // A new instance is returned each call; callers that need one shared factory must keep it
        // themselves.
        return new com.bytedance.assem.arch.viewModel.AssemViewModelFactory();
    }

    public FactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createFactory();
    }
}
