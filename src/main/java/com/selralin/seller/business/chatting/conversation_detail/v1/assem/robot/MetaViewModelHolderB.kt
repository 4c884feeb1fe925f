package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * Each call returns a new, empty holder for ConversationMetaState; no instance is shared.
 */
object MetaViewModelHolderB : Function0<ViewModelHolder<ConversationMetaState>> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return ViewModelHolder<ConversationMetaState>()
    }
}
