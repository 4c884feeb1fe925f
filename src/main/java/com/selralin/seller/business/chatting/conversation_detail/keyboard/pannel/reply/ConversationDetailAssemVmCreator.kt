/*
 * Creates a new ViewModelBinder as the ConversationDetailState store on every invocation; the
 * object keeps no state between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object ConversationDetailAssemVmCreator : () -> StateStore<ConversationDetailState> {
    override fun invoke(): StateStore<ConversationDetailState> =
        ViewModelBinder()
}
