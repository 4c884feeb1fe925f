/*
 * Supplies new AssemViewModelFactory objects as a no-argument function through a shared static
 * instance. Its body matches FragmentViewModelFactoryProvider, and each invoke returns a separate
 * factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider instance;
    
    static {
        instance = new ViewModelFactoryProvider();
    }
    
    public ViewModelFactoryProvider() {
        super(0);
    }
    
    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
