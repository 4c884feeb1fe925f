/*
 * Same behavior as DefaultViewModelFactoryProvider, a new AssemViewModelFactory per invoke, but
 * handed to the delegate in the fragment-scoped branch of EmoticonsListFragmentV2.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory createFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        return createFactory();
    }
}
