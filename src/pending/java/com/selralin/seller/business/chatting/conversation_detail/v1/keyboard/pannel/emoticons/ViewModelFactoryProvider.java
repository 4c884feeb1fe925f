/*
 * Stateless lambda, shared through INSTANCE, that makes an AssemViewModelFactory on each call; the
 * fragment-scoped branch of the view model delegate is given it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0<AssemViewModelFactory> {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final AssemViewModelFactory invoke() {
        // It gives the same kind of result as DefaultViewModelFactoryProvider.
        return new AssemViewModelFactory();
    }
}
