/*
 * Supplies a fresh ViewModelHolder typed to ConversationDetailState each time it is invoked,
 * through one shared instance that has no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class ConversationStateBuilderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConversationStateBuilderProvider INSTANCE = new ConversationStateBuilderProvider();

    public final com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder<com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState> createConversationStateBuilder() {
        // A new holder is returned on every call, so two callers never share a holder through this
        // supplier.
        return new com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder<>();
    }

    public ConversationStateBuilderProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createConversationStateBuilder();
    }
}
