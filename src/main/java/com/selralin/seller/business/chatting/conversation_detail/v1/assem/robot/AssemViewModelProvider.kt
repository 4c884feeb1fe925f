/*
 * Singleton that creates a new ViewModelHolder for MessageListState on every invoke, so no two
 * callers receive the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState

object AssemViewModelProvider:() -> ViewModelHolder<MessageListState>{
    override fun invoke(): ViewModelHolder<MessageListState> = ViewModelHolder()
}
