/*
 * Zero-argument function that creates a new AssemViewModelFactory on each invocation; the shared
 * INSTANCE has no fields of its own, so one object serves all callers.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ActivityViewModelFactoryProvider INSTANCE = new ActivityViewModelFactoryProvider();

    /**
     * No caching: two calls give two distinct factories.
     */
    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ActivityViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
