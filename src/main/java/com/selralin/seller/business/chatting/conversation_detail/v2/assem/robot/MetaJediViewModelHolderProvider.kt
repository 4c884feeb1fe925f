package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * Creates a new, empty holder for the meta view model.
 */
object MetaJediViewModelHolderProvider : () -> ViewModelHolder<ConversationMetaState> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        // Each call returns a distinct holder, so separate callers never share meta state through
        // this object.
        return ViewModelHolder()
    }
}
