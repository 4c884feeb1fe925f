/*
 * Supplies an empty ViewModelHolder typed to ConversationDetailState, for callers that take a
 * holder-producing lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelFactoryProvider : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // A new holder per call, so separate calls get separate holders.
        return ViewModelHolder()
    }
}
