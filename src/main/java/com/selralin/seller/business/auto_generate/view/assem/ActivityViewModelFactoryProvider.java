/*
 * Supplies a fresh AssemViewModelFactory each time it is invoked as a zero-argument Kotlin
 * function; it keeps no state, so the shared INSTANCE can serve every caller.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {

    public static final ActivityViewModelFactoryProvider INSTANCE = new ActivityViewModelFactoryProvider();

    public ActivityViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createActivityViewModelFactory() {
        // A new factory is built on each call, and nothing is cached between invocations.
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createActivityViewModelFactory();
    }
}
