/*
 * Each call builds a new ViewModelHolder for ConversationMetaState, and no instance is cached, so
 * two calls give two separate holders.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * Provide ViewModelHolder<ConversationMetaState>.
 */
internal object MetaStateHolderProvider : () -> ViewModelHolder<ConversationMetaState> {

    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return ViewModelHolder()
    }
}
