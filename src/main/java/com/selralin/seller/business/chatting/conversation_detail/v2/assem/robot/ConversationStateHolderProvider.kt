/*
 * Creates a new ViewModelHolder for ConversationDetailState on every call, so callers never share
 * a holder through this provider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal object ConversationStateHolderProvider : () -> ViewModelHolder<ConversationDetailState> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
