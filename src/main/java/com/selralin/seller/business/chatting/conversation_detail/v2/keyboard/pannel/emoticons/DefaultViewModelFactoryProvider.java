/*
 * Builds a fresh AssemViewModelFactory on each invoke; the class holds no state, so the single
 * INSTANCE is shared. EmoticonsListFragmentV2 uses it in the activity-scoped branch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public static final DefaultViewModelFactoryProvider INSTANCE = new DefaultViewModelFactoryProvider();

    public DefaultViewModelFactoryProvider() {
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
