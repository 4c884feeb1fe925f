/*
 * Supplies a ViewModelHolder typed for ConversationDetailState as a no-argument function. The
 * shared INSTANCE holds no state, and each invoke builds a new holder rather than returning a
 * cached one.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelProvider extends Lambda implements Function0 {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public JediViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<ConversationDetailState> createJediViewModel() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createJediViewModel();
    }
}
