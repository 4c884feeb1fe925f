/*
 * Supplies a fresh ViewModelHolder typed to MessageListState each time it is invoked, through one
 * shared instance that has no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class StateBuilderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final StateBuilderProvider INSTANCE = new StateBuilderProvider();

    public final com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder<com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState> createStateBuilder() {
        // A new holder is created per call, so holders are never shared between callers through
        // this supplier.
        return new com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder<>();
    }

    public StateBuilderProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createStateBuilder();
    }
}
