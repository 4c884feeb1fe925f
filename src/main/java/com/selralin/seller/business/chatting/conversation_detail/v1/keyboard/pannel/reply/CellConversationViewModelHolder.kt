/*
 * Singleton function that creates a new ViewModelHolder typed to ConversationDetailState on every
 * invocation; holders are not reused, so each caller gets its own instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object CellConversationViewModelHolder: () -> ViewModelHolder<ConversationDetailState> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> = createViewModelHolder()

    fun createViewModelHolder() : ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder<ConversationDetailState>()
    }
}
