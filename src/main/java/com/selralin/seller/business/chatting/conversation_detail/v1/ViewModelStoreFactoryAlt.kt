/*
 * Produces a new ViewModelHolder parameterised by ConversationDetailState each time it is called,
 * so each caller gets its own holder instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelStoreFactoryAlt : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
