/*
 * On every invocation, constructs a fresh ViewModelHolder typed on ConversationDetailState and
 * returns it as Any, so a caller must cast it back; the singleton object keeps nothing between
 * calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * JediViewModelHolderProvider - 提供ViewModelHolder实例
 * 
 * 每次调用创建一个新的ConversationDetailState的ViewModelHolder
 */
object JediViewModelHolderProvider : () -> Any {
    override fun invoke(): Any {
        return provideJediViewModelHolder()
    }
    
    private fun provideJediViewModelHolder(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder<ConversationDetailState>()
    }
}
