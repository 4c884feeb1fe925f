/*
 * A singleton supplier that creates a new ViewModelBinder on every call and returns it typed as
 * b_2 of ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.b_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

object EmptyAssemViewModelCreator : () -> b_2<ConversationDetailState> {
    override fun invoke(): b_2<ConversationDetailState> {
        return ViewModelBinder()
    }
}
