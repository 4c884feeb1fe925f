/*
 * This singleton factory returns a new ViewModelHolder<MessageListState> on each call; the object
 * holds no state, so no holder is shared through it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState

object AssemViewModelHolder : Function0<ViewModelHolder<MessageListState>> {
    override fun invoke(): ViewModelHolder<MessageListState> {
        return ViewModelHolder<MessageListState>()
    }
}
