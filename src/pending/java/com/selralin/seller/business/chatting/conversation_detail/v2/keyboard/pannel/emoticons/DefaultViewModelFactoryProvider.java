package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.Function0;
import q.g.b.Lambda;

/**
 * Supplies a new AssemViewModelFactory on each call for the activity-scoped branch.
 */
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
