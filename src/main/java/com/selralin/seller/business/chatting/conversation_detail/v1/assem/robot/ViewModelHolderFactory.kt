/*
 * Creates a new, empty ViewModelHolder for MessageListState on each call, while the object itself
 * holds no state and is shared.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState

public object ViewModelHolderFactory : Function0<ViewModelHolder<MessageListState>> {
    override fun invoke(): ViewModelHolder<MessageListState> {
        return ViewModelHolder()
    }
}
