/*
 * Supplies ViewModelHolder instances for ZenriTo, the state type of MessageListStateViewModel. It
 * mirrors JediViewModelBuilderProvider with ZenriTo in place of ConversationDetailState, and its
 * single INSTANCE keeps no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateViewModelBuilderProvider extends Lambda implements Function0 {
    public static final StateViewModelBuilderProvider INSTANCE = new StateViewModelBuilderProvider();

    public StateViewModelBuilderProvider() {
        super(0);
    }

    /**
     * Each call returns a new, empty holder typed to ZenriTo.
     */
    public final ViewModelHolder<ZenriTo> createStateViewModelBuilder() {
        return new ViewModelHolder<>();
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return createStateViewModelBuilder();
    }
}
