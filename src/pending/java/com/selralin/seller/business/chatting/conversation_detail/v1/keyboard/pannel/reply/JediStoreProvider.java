/*
 * Singleton no-argument function that builds a fresh ViewModelHolder for QuickReplyGroupHolder on
 * every invoke; QuickReplyGroupsFragment passes it only in the activity-scope branch of its group
 * view model setup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediStoreProvider extends Lambda implements Function0 {
    public static final JediStoreProvider INSTANCE = new JediStoreProvider();

    public final ViewModelHolder<QuickReplyGroupHolder> createStore() {
        return new ViewModelHolder<>();
    }

    public JediStoreProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createStore();
    }
}
