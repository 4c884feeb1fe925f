/*
 * Zero-arg function whose invoke() forwards to create() to hand out an AssemViewModelFactory; its
 * shared INSTANCE holds no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DefaultAssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final DefaultAssemViewModelFactoryProvider INSTANCE = new DefaultAssemViewModelFactoryProvider();

    public final AssemViewModelFactory create() {
        // Nothing is cached, so two invocations give two distinct factories.
        return new AssemViewModelFactory();
    }

    public DefaultAssemViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }
}
