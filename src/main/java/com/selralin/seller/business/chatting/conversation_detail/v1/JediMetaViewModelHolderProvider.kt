package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

object JediMetaViewModelHolderProvider : Function0<ViewModelHolder<ConversationMetaState>> {
    /**
     * Each call yields a fresh, empty holder for ConversationMetaState; callers must not expect a
     * shared instance.
     */
    fun createJediViewModel(): ViewModelHolder<ConversationMetaState> = ViewModelHolder()
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        return createJediViewModel()
    }
}
