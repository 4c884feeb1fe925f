/*
 * Singleton function that builds a fresh ViewModelStateFactory typed to ConversationDetailState
 * each time it is invoked, caching no instance between calls.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelStateFactory
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * 创建 ViewModelStateFactory<ConversationDetailState>
 */
object ConversationDetailViewModelCreator :
    () -> ViewModelStateFactory<ConversationDetailState> {
    override fun invoke(): ViewModelStateFactory<ConversationDetailState> {
        return ViewModelStateFactory()
    }
}
