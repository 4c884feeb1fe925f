/*
 * Stateless lambda, shared through INSTANCE, that makes an AssemViewModelFactory when invoked; the
 * activity-scoped branch of the view model delegate is given it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0<AssemViewModelFactory> {
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public DefaultViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final AssemViewModelFactory invoke() {
        // A fresh factory is made on each call and nothing is cached.
        return new AssemViewModelFactory();
    }
}
