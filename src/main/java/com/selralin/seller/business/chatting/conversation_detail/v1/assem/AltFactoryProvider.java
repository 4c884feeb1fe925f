/*
 * Supplies a new AssemViewModelFactory each time it is invoked, through one shared stateless
 * instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AltFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * The class has no fields, so every caller can share this single instance.
     */
    public static final AltFactoryProvider INSTANCE = new AltFactoryProvider();

    public final com.bytedance.assem.arch.viewModel.AssemViewModelFactory createAltViewModelFactory() {
        // Nothing is cached, so every call yields a distinct factory.
        return new com.bytedance.assem.arch.viewModel.AssemViewModelFactory();
    }

    public AltFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createAltViewModelFactory();
    }
}
