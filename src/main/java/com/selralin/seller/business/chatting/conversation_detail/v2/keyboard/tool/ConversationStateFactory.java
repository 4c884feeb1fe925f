/*
 * Stateless factory, shared through INSTANCE, whose invoke builds a new, empty ViewModelHolder for
 * ConversationDetailState on every call, so no two callers get the same holder from it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationStateFactory extends Lambda implements Function0 {
    public static final ConversationStateFactory INSTANCE = new ConversationStateFactory();

    public final ViewModelHolder<ConversationDetailState> createStore() {
        return new ViewModelHolder<>();
    }

    public ConversationStateFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createStore();
    }
}
