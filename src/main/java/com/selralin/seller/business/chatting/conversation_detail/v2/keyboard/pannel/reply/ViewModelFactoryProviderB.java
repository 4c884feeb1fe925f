/*
 * Zero-argument supplier of AssemViewModelFactory: invoke delegates to createViewModelFactory,
 * which builds a fresh factory every time, and INSTANCE is the instance the class itself creates
 * for callers to share.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProviderB extends Lambda implements Function0 {
    public static final ViewModelFactoryProviderB INSTANCE = new ViewModelFactoryProviderB();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProviderB() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
