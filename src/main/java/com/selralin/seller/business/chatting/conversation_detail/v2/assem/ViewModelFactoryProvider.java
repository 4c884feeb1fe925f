/*
 * Creates a new AssemViewModelFactory each time it is invoked, through one stateless shared
 * instance used as a Function0. Its behaviour matches ViewModelFactoryHolder call for call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider instance = new ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
