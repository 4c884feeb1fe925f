/*
 * Creates a new AssemViewModelFactory on each call through a shared singleton with no fields, so
 * two callers get the same factory only if they keep and pass on the result themselves.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProviderAlt extends Lambda implements Function0 {
    public static final ViewModelFactoryProviderAlt INSTANCE = new ViewModelFactoryProviderAlt();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProviderAlt() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
