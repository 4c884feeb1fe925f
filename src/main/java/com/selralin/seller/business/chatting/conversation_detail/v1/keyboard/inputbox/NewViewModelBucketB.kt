/*
 * Produces a new ViewModelHolder typed to MessageListState whenever invoked, so separate callers
 * never share one holder instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object NewViewModelBucketB : () -> ViewModelHolder<MessageListState> {
    override fun invoke(): ViewModelHolder<MessageListState> {
        return ViewModelHolder()
    }
}
