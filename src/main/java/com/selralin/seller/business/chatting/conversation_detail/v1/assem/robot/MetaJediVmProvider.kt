package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState

/**
 * 构建 ConversationMetaState 的 ViewModelHolder.
 */
object MetaJediVmProvider : () -> ViewModelHolder<ConversationMetaState> {
    /**
     * Each call returns a new, empty holder typed to ConversationMetaState.
     */
    override fun invoke() = ViewModelHolder<ConversationMetaState>()
}
