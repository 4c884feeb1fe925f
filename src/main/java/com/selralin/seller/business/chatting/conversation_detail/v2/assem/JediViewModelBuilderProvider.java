/*
 * Stateless zero-argument function that supplies an empty ViewModelHolder typed to
 * ConversationDetailState on each invoke; the single INSTANCE can be reused by every caller
 * because it keeps no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelBuilderProvider extends Lambda implements Function0 {
    public static final JediViewModelBuilderProvider INSTANCE = new JediViewModelBuilderProvider();

    public JediViewModelBuilderProvider() {
        super(0);
    }

    public final ViewModelHolder<ConversationDetailState> createJediViewModelBuilder() {
        // A new holder per call, so two calls never return the same holder.
        return new ViewModelHolder<>();
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return createJediViewModelBuilder();
    }
}
