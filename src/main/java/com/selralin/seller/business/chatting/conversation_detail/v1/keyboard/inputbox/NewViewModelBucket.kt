/*
 * Creates a fresh ViewModelHolder typed to MessageListState on every call, so no holder is shared
 * between callers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListState
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

internal object NewViewModelBucket : () -> ViewModelHolder<MessageListState> {
    override fun invoke(): ViewModelHolder<MessageListState> = ViewModelHolder()
}
