/*
 * Each invocation builds a fresh ViewModelBinder as the state store for ConversationDetailState;
 * nothing is cached between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationDetailAssemVmFactoryCreator : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> =
        ViewModelBinder()
}
