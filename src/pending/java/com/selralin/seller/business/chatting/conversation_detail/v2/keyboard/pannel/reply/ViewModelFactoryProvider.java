/*
 * Singleton zero-argument function that yields a new AssemViewModelFactory on each call; invoke
 * returns it as Object for generic Kotlin callers, and createViewModelFactory gives the typed
 * result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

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
