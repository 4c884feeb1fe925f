/*
 * Builds a new, empty ViewModelStateHolder for ConversationDetailState on every call.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as ViewModelStateHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationDetailViewModelHolder : () -> ViewModelStateHolder<ConversationDetailState> {
    override fun invoke(): ViewModelStateHolder<ConversationDetailState> {
        // Nothing is cached, so repeated calls return distinct holders.
        return ViewModelStateHolder()
    }
}
