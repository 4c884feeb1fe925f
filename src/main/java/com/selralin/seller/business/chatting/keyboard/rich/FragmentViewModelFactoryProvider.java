/*
 * Singleton function with no fields of its own that hands out a newly constructed
 * AssemViewModelFactory per invocation, matching the behavior of the activity-side provider.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelFactoryProvider extends Lambda implements Function0 {
    public static final FragmentViewModelFactoryProvider INSTANCE = new FragmentViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    /**
     * Arity 0 passed to Lambda matches the Function0 contract used by invoke.
     */
    public FragmentViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
