/*
 * Produces a fresh ViewModelHolder typed for ConversationDetailState each time invoke runs. Its
 * body matches ConversationStateFactory, and its single INSTANCE fits anywhere a no-argument
 * Function0 is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationStoreFactory extends Lambda implements Function0 {
    public static final ConversationStoreFactory INSTANCE = new ConversationStoreFactory();

    public final ViewModelHolder<ConversationDetailState> createStore() {
        return new ViewModelHolder<>();
    }

    public ConversationStoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createStore();
    }
}
