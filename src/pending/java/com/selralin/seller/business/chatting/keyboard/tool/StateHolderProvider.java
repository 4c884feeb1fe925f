package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import q.g.a.a_2;
import q.g.b.q_2;

/**
 * Supplies a new, empty state holder for conversation detail state on every invocation; the shared
 * instance itself holds nothing.
 */
public final class StateHolderProvider extends q_2 implements a_2 {
    public static final StateHolderProvider INSTANCE = new StateHolderProvider();

    public StateHolderProvider() {
        super(0);
    }

    public final StateHolder<ConversationDetailState> create() {
        return new StateHolder<>();
    }

    @Override
    public Object invoke() {
        return this.create();
    }
}
