/*
 * Creates a new ViewModelHolder typed to ConversationDetailState each time it is invoked. Because
 * this singleton stores nothing, two calls never return the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

/**
 * 对应 ConversationState 的 ViewModel
 */
object ConversationStateJediViewModelProvider : () -> ViewModelHolder<ConversationDetailState> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // 创建 ViewModelHolder
        return ViewModelHolder()
    }
}
