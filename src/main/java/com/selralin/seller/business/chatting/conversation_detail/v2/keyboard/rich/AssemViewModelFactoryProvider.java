/*
 * Zero-argument function that creates a new AssemViewModelFactory on every invoke. The shared
 * INSTANCE holds no state, so one object serves all callers while each call still gets its own
 * factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createAssemViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createAssemViewModelFactory();
    }
}
