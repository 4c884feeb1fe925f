package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Builds a new ViewModelHolder for ConversationDetailState on every call, sharing no state between them.
 */
object ConversationDetailJediCreatorC : () -> ViewModelHolder<ConversationDetailState> {
    override operator fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
