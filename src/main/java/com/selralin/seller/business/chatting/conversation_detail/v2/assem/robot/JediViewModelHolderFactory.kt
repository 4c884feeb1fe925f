/*
 * A stateless singleton that creates a new ViewModelHolder typed on ConversationDetailState each
 * time it is invoked, so no two callers get the same holder; the return type is widened to Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

/**
 * JediViewModelHolderFactory - 创建ViewModelHolder实例
 * 
 * 每次调用创建一个新的ConversationDetailState的ViewModelHolder
 */
object JediViewModelHolderFactory : () -> Any {
    override fun invoke(): Any {
        return createJediViewModelHolder()
    }
    
    private fun createJediViewModelHolder(): ViewModelHolder<ConversationDetailState> {
        return ViewModelHolder<ConversationDetailState>()
    }
}
