/*
 * Builds a new ViewModelHolder for ConversationDetailState on each call, separate from any holder
 * made by other providers of that state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object TitleStateHolderProvider : () -> ViewModelHolder<ConversationDetailState> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
