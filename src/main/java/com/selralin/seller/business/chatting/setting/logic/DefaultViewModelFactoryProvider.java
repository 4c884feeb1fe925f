/*
 * Zero-argument function that builds a new AssemViewModelFactory on every invoke. FirstOpenAssem
 * uses the shared INSTANCE as the factory source in its activity-scope branch. Its code matches
 * ViewModelFactoryProvider.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public final AssemViewModelFactory createDefaultViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public DefaultViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createDefaultViewModelFactory();
    }
}
