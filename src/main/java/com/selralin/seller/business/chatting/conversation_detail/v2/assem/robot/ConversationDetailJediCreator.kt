package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * Each call builds a new ViewModelHolder for ConversationDetailState; nothing is cached or shared between
 * calls.
 */
object ConversationDetailJediCreator : () -> ViewModelHolder<ConversationDetailState> {
    override operator fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
