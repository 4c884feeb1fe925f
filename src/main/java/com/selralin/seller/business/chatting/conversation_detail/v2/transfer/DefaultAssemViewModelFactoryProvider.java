/*
 * A zero-argument function that creates an AssemViewModelFactory each time it is invoked, in the
 * same way as AssemViewModelFactoryProvider3.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultAssemViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * Only this function object is shared, and each createDefaultViewModelFactory call still
     * allocates its own factory.
     */
    public static final DefaultAssemViewModelFactoryProvider instance = new DefaultAssemViewModelFactoryProvider();
    public final AssemViewModelFactory createDefaultViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public DefaultAssemViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createDefaultViewModelFactory();
    }
}
