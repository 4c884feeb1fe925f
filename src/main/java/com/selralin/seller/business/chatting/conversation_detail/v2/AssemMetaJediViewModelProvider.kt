/*
 * Supplies a new, empty ViewModelHolder typed to ConversationMetaState on every call. The object
 * keeps no holder itself, so each caller owns its instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * 对应 AssemMeta 的 ViewModel
 */
object AssemMetaJediViewModelProvider : () -> ViewModelHolder<ConversationMetaState> {
    override fun invoke(): ViewModelHolder<ConversationMetaState> {
        // 创建 ViewModelHolder
        return ViewModelHolder()
    }
}
