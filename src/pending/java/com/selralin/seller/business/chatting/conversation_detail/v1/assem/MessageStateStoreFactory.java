/*
 * Shared singleton no-argument function that creates a new, empty ViewModelHolder typed to
 * MessageListState on every invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageStateStoreFactory extends Lambda implements Function0<ViewModelHolder<MessageListState>> {

    public static final MessageStateStoreFactory INSTANCE = new MessageStateStoreFactory();

    public final ViewModelHolder<MessageListState> createStateStore() {
        // A new holder is created per call; INSTANCE keeps no fields, so sharing it never shares
        // holders between callers.
        return new ViewModelHolder<>();
    }

    public MessageStateStoreFactory() {
        super(0);
    }

    @Override
    public ViewModelHolder<MessageListState> invoke() {
        return this.createStateStore();
    }
}
