/*
 * Returns a new ViewModelHolder for the v1 ConversationDetailState on every call; the singleton
 * caches nothing between invocations.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState

object ConversationViewModelProvider : () -> ViewModelHolder<ConversationDetailState>{
    override fun invoke(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()
}
