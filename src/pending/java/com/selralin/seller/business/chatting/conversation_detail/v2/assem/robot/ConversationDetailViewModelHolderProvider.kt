/*
 * Creates a new ViewModelHolder on each call and returns it as Any; its type argument is
 * FocusSessionState, not ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

/**
 * ConversationDetailViewModelHolderProvider - 提供ViewModelHolder实例
 * 
 * 每次调用创建一个新的FocusSessionState的ViewModelHolder
 */
object ConversationDetailViewModelHolderProvider : () -> Any {
    override fun invoke(): Any {
        return createJediViewModelHolder()
    }
    
    private fun createJediViewModelHolder(): ViewModelHolder<FocusSessionState> {
        return ViewModelHolder<FocusSessionState>()
    }
}
