/*
 * Stateless singleton Function0 that creates a new AssemViewModelFactory per invoke. Its code
 * matches AssemViewModelFactoryProvider's, so either works where such a supplier is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryCreator extends Lambda implements Function0 {
    public static final ViewModelFactoryCreator INSTANCE = new ViewModelFactoryCreator();

    public ViewModelFactoryCreator() {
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
