/*
 * Zero-arg function that supplies an AssemViewModelFactory; invoke() forwards to create(), and the
 * shared INSTANCE keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public final AssemViewModelFactory create() {
        // Nothing is cached, so each invocation returns a separate factory object.
        return new AssemViewModelFactory();
    }

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }
}
