/*
 * Acts as a no-argument function that returns a new ViewModelHolder typed to
 * ConversationDetailState on every call and keeps no state between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * 创建ViewModelHolder
 */
object ViewModelProvider2 : () -> ViewModelHolder<ConversationDetailState> {

    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder()
    }
}
