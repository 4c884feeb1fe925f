/*
 * A singleton zero-argument function that creates a new AssemViewModelFactory each time it is
 * invoked.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public DefaultViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createFactoryDefault();
    }

    public final AssemViewModelFactory createFactoryDefault() {
        // Nothing is cached, since each call runs new, so two invokes give two distinct factory
        // objects.
        return new AssemViewModelFactory();
    }
}
