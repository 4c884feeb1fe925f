/*
 * Produces a new ViewModelHolder typed to ConversationDetailState on each call, by getter or by
 * invocation; the object holds no state, so no instance is shared through it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object JediViewModelFactoryProvider : () -> ViewModelHolder<ConversationDetailState> {
    fun getJediViewModelFactory(): ViewModelHolder<ConversationDetailState> =
        ViewModelHolder()

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
