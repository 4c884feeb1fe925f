/*
 * Creates a fresh ViewModelHolder for MessageListState on each invocation, so every caller
 * receives its own holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object NewViewModelBucketAlt : () -> ViewModelHolder<MessageListState> {
    override fun invoke(): ViewModelHolder<MessageListState> = ViewModelHolder()
}
