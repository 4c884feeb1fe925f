/*
 * Supplies a new AssemViewModelFactory each time it is invoked, through one shared stateless
 * instance; it behaves the same as AltFactoryProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class DefaultFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DefaultFactoryProvider INSTANCE = new DefaultFactoryProvider();

    public final com.bytedance.assem.arch.viewModel.AssemViewModelFactory createViewModelFactory() {
        // No caching takes place, so every invoke creates a separate factory.
        return new com.bytedance.assem.arch.viewModel.AssemViewModelFactory();
    }

    public DefaultFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
