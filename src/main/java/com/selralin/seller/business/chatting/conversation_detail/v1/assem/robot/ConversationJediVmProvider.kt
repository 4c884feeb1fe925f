/*
 * Supplies holders for conversation detail state, typed to ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * 构建会话详情状态的 ViewModelHolder.
 */
object ConversationJediVmProvider : () -> ViewModelHolder<ConversationDetailState> {
    /**
     * Each call returns a new holder, and the object keeps no reference to it.
     */
    override fun invoke() = ViewModelHolder<ConversationDetailState>()
}
