/*
 * Stateless Function0 that builds a fresh, empty ViewModelHolder typed for ConversationDetailState
 * each time it is invoked; the shared INSTANCE can be reused freely because it holds no fields.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolderProvider extends Lambda implements Function0 {
    public static final StateHolderProvider INSTANCE = new StateHolderProvider();

    public StateHolderProvider() {
        super(0);
    }

    public final ViewModelHolder<ConversationDetailState> create() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return this.create();
    }
}
