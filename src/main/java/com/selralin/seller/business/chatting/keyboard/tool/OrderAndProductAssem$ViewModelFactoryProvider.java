/*
 * A singleton no-argument function that creates a fresh AssemViewModelFactory on each invoke.
 * OrderAndProductAssem uses it as the factory in its fragment-scope branch, while its assem-scope
 * branch asks the assem for a factory.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final OrderAndProductAssem$ViewModelFactoryProvider INSTANCE = new OrderAndProductAssem$ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public OrderAndProductAssem$ViewModelFactoryProvider() {
        super(0);
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return createViewModelFactory();
    }
}
