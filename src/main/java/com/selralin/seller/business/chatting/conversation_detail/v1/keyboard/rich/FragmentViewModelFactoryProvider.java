/*
 * Supplies Assem view model factories as a no-argument function through one shared static
 * instance. Each invoke builds a new AssemViewModelFactory, and the instance itself holds no
 * state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelFactoryProvider extends Lambda implements Function0 {
    public static final FragmentViewModelFactoryProvider instance;
    
    static {
        instance = new FragmentViewModelFactoryProvider();
    }
    
    public FragmentViewModelFactoryProvider() {
        super(0);
    }
    
    public final AssemViewModelFactory createFragmentViewModelFactory() {
        // A fresh factory per call, so no factory is reused between callers.
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createFragmentViewModelFactory();
    }
}
