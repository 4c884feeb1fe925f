/*
 * Singleton no-argument function that creates a fresh, empty ViewModelHolder for
 * ConversationDetailState on each invoke, following the same pattern as MessageStateStoreFactory
 * does for MessageListState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateStoreFactory extends Lambda implements Function0<ViewModelHolder<ConversationDetailState>> {

    public static final StateStoreFactory INSTANCE = new StateStoreFactory();

    public final ViewModelHolder<ConversationDetailState> createStateStore() {
        // Nothing is kept between calls, so each caller owns the holder it receives.
        return new ViewModelHolder<>();
    }

    public StateStoreFactory() {
        super(0);
    }

    @Override
    public ViewModelHolder<ConversationDetailState> invoke() {
        return this.createStateStore();
    }
}
